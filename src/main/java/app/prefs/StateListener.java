/*
 * Callback with two outcomes; launchActivity calls onAccept directly when isEnabled is already
 * true.
 */
package app.prefs;

public interface StateListener {
    void onAccept();

    void onReject();
}
