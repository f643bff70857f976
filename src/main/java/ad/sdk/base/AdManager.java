package ad.sdk.base;

/**
 * The ad layer's entry for the launcher. The launcher asks it to show an ad each time the game window
 * gains focus; the request stays pending until the ad layer takes it.
 */
public class AdManager {

    public static final AdManager instance = new AdManager();

    /** Times the launcher asked for an ad that nothing has shown yet. */
    public int pendingShows;

    public static AdManager getInstance() {
        return instance;
    }

    public void show() {
        pendingShows++;
    }

    /** A released ad slot leaves: the manager keeps no slots, so there is nothing to drop. */
    public void unregister(AdSlot2 slot) {
    }
}
