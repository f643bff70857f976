package ad.sdk.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The host an ad opens in: its activity, over which the ad's view is shown. */
public interface WebViewHost {
    Activity getActivity();

    /** Shows the ad's view over the host's activity, kept under the key for {@link AdManager#remove}. */
    default void bindView(View view, String key) {
        Activity activity = getActivity();
        // With no activity or no view, nothing is added and nothing is kept under the key.
        if (activity == null || view == null) {
            return;
        }
        // The view's own layout params are used if set; otherwise it wraps its content.
        activity.addContentView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdManager.getInstance().bindView(view, key);
    }
}
