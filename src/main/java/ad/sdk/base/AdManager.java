package ad.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.share.model.AppBridge;
import app.ui.ViewUtils;

/**
 * The ad layer's entry for the launcher. The launcher asks it to show an ad each time the game window
 * gains focus, and once the remote config is settled. It also holds the ad layer's state: whether ads are on,
 * the SDK mode, and the ad views shown by key.
 */
public class AdManager {

    public static final AdManager instance = new AdManager();

    private final HashMap<String, View> views = new HashMap<>();
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private boolean enabled;
    private int mode;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Hands the app's own request (id -1: no game call behind it) to the ad plugin's splash, which holds it
     * until the game's ad source starts the SDK.
     */
    public void show() {
        AdRequest request = new AdRequest(null);
        request.id = -1;
        app.core.ad.sdk.AdManager.getInstance().plugin.openSplash(request, request.getKey());
    }

    /** A released ad slot leaves: the manager keeps no slots, so there is nothing to drop. */
    public void unregister(AdSlot slot) {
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
