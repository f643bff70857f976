/*
 * No-argument callback contract whose only method, signal, returns nothing.
 */
package app.scheduler;

public interface SimpleSignal {
    void signal();
}
