/*
 * Callback contract that receives a single String result.
 */
package app.bootstrap;

public interface StringCallback {
    public abstract void onResult(String result);
}
