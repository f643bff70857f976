/*
 * Callback reporting only whether an initialization succeeded or failed.
 */
package app.sdk.init.api;

public interface InitResultApi {
    void onSuccess();

    void onFailure();
}
