package ad.sdk.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad layer's entry for the launcher. The launcher asks it to show an ad each time the game window
 * gains focus; the request stays pending until the ad layer takes it. It also holds the ad slots in use.
 */
public class AdManager {

    public static final AdManager instance = new AdManager();

    /** Times the launcher asked for an ad that nothing has shown yet. */
    public int pendingShows;

    /** The ad slots in use; a slot leaves when it is released. */
    public final List<AdSlot2> slots = new ArrayList<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void show() {
        pendingShows++;
    }

    public void unregister(AdSlot2 slot) {
        slots.remove(slot);
    }
}
