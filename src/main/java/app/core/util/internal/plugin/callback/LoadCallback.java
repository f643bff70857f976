/*
 * Passed to ModuleInitializer.load so the loader can report completion through onFinish.
 */
package app.core.util.internal.plugin.callback;

public interface LoadCallback {
    void onFinish();
}
