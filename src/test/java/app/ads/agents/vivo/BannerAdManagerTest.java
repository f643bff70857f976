/*
 * Drives a banner through its listener by hand to check that closing it tears the ad down.
 * openBanner stores a UnifiedVivoBannerAd under the request's id in the manager's sparse array.
 * The test reaches that ad and its listener by reflection, then replays ready, show and close in
 * the order the SDK would call them.
 */
package app.ads.agents.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import ad.sdk.base.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    /**
     * Reads a private field declared on the object's own class; a field declared only on a
     * superclass is not found and throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void closingAShownBannerDestroysItsAd() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest(new HashMap<String, String>());
        BannerAdManager manager = new BannerAdManager();
        // The supplier hands back the live activity the banner is built against.
        manager.openBanner(request, () -> activity);

        SparseArray<?> ads = (SparseArray<?>) field(manager, "mBannerSparseArray");
        UnifiedVivoBannerAd ad = (UnifiedVivoBannerAd) ads.get(request.getId());
        UnifiedVivoBannerAdListener listener = (UnifiedVivoBannerAdListener) field(ad, "listener");
        listener.onAdReady(new FrameLayout(activity));
        listener.onAdShow();

        listener.onAdClose();

        // the ad is destroyed (it hands nothing more to the manager) and no longer kept
        assertNull(field(ad, "listener"));
        // The close must also drop the request's entry, so the manager's array ends with size 0.
        assertEquals(0, ads.size());
    }
}
