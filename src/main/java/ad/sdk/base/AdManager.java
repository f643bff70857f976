package ad.sdk.base;

/**
 * The ad layer's entry for the launcher. The launcher asks it to show an ad each time the game window
 * gains focus, and once the remote config is settled.
 */
public class AdManager {

    public static final AdManager instance = new AdManager();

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
    public void unregister(AdSlot2 slot) {
    }
}
