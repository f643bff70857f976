/*
 * Single-method contract whose trigger takes no arguments and returns nothing.
 */
package app.scheduler;

public interface NativeMessageView {
    void trigger();
}
