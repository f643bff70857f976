/*
 * Callback contract that receives a ParamBundle once a result is ready.
 */
package app.bootstrap;

public interface BundleCallback {
    public abstract void onResult(ParamBundle result);
}
