package ad.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.share.model.AppBridge;
import app.ui.ViewUtils;

/** The ad layer's state: whether ads are on, the SDK mode, and the ad views shown by key. */
public class AdManager2 {

    private static final AdManager2 instance = new AdManager2();

    private final HashMap<String, View> views = new HashMap<>();
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private boolean enabled;
    private int mode;

    public static AdManager2 getInstance() {
        return instance;
    }

    public Application getApplication() {
        return AppBridge.getInstance2().getApplication();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The ad view bound to the request. */
    public app.ad.view.AdView findView(AdRequest request) {
        return request.getAdView();
    }

    public android.util.DisplayMetrics getDisplayMetrics() {
        return getApplication().getResources().getDisplayMetrics();
    }

    /** Keeps the ad view shown under the key so that {@link #remove} can take it down. */
    public void bindView(View view, String key) {
        views.put(key, view);
    }

    /** Takes down the ad view shown under the key. */
    public void remove(String key) {
        ViewUtils.removeView(views.remove(key));
    }

    /** The layer over the game's activity that holds the ads at the position; made on first use. */
    public FrameLayout getContainer(String position) {
        Activity activity = AppBridge.getInstance2().getActivity();
        FrameLayout container = containers.get(position);
        if (container != null && container.getContext() == activity) {
            return container;
        }
        if (activity == null) {
            return null;
        }
        container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containers.put(position, container);
        return container;
    }
}
