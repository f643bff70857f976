/*
 * Robolectric tests for the overlay views. They check that the bubble and banner views show their
 * content, source label and click-view count. Through the controller they check that a native ad
 * opens as the content's last child and closes on its secondary button. They also check that a
 * rect lying below the screen, or missing entirely, fails applyScreenSize and reports a single
 * error event.
 */
package ad.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.base.AdRequest;
import ad.floaticon.SplashAdController;
import app.ad.view.AdView;
import app.share.model.AppBridge;
import app.ad.view.core.OverlayConfig;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest {

    @Test
    public void bubbleOpensWithTheAdsViewAndSourceLabel() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("", "{}"); // the overlay's config, under its hidden key
        View adContent = new View(context);
        BubbleAdView view = new BubbleAdView(context, new OverlayConfig(new AdRequest(params), adContent, null, "Ad"));

        assertTrue(view.show());
        // The ad's content view must land in the bubble's centre frame.
        assertSame(view.mCenterImageFrameLayout, adContent.getParent());
        assertEquals("Ad", ((TextView) view.findViewById(R.id.tv_source)).getText().toString());
        // The bubble registers three clickable views.
        assertEquals(3, view.clickViews.size());
    }

    @Test
    public void nativeAdOpensInTheOverlayAtTheRequestsPlaceAndClosesOnItsButton() {
        Activity activity = screen();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "native"); // not the plain-frame type: the overlay inflates its layout
        params.put("", "300"); // width, height, left and top, under their hidden keys
        AdRequest request = new AdRequest(params);
        List<String> events = new ArrayList<>();
        // Each callback records only the event name, so the list keeps the order in which events
        // were reported.
        request.callback = (r, event, code, msg) -> events.add(event);
        SplashAdController agent = new SplashAdController();
        VivoNativeExpressView adView = new VivoNativeExpressView(activity, null);
        agent.mNativeViews.put(request.getId(), adView); // as the load listener keeps a ready ad

        // The overlay is added to the activity's content, so the last child is taken as the
        // overlay.
        agent.openSplash(request, () -> activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        OverlayView overlay = (OverlayView) content.getChildAt(content.getChildCount() - 1);
        assertSame(overlay.ratioLayout, adView.getParent());
        // Opening reports show before start, and nothing else.
        assertEquals("[show, start]", events.toString());
        assertEquals(View.VISIBLE, overlay.secondaryButton.getVisibility());

        // Clicking the secondary button must detach the overlay from its parent.
        overlay.secondaryButton.performClick();
        assertEquals(null, overlay.getParent());
    }

    @Test
    public void overlayBelowTheScreenReportsFailure() {
        Activity activity = screen();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "native");
        params.put("", "5000"); // width, height, left and top: the top lies below the screen's bottom
        AdRequest request = new AdRequest(params);
        List<String> events = new ArrayList<>();
        request.callback = (r, event, code, msg) -> events.add(event);
        OverlayView overlay = new OverlayView(activity, new OverlayConfig(request, null, null, null));
        // A failed size check must return false and report exactly one error event.
        assertFalse(overlay.applyScreenSize());
        assertEquals("[error]", events.toString());
    }

    @Test
    public void overlayWithoutItsRectReportsFailure() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "native"); // no width, height, left or top
        AdRequest request = new AdRequest(params);
        List<String> events = new ArrayList<>();
        request.callback = (r, event, code, msg) -> events.add(event);
        OverlayView overlay = new OverlayView(screen(), new OverlayConfig(request, null, null, null));
        assertFalse(overlay.applyScreenSize());
        assertEquals("[error]", events.toString());
    }

    /** An activity over the app; the overlay reads the screen's size from the window service, whose name is hidden (""). */
    private static Activity screen() {
        // Also sets up the app bridge with this application and registers the real window service
        // under the name the overlay looks up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppBridge.getInstance().applicationOnCreate(activity.getApplication());
        shadowOf(activity.getApplication()).setSystemService("", activity.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return activity;
    }

    @Test
    public void bannerOpensWithTheAdsCover() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest(new HashMap<String, String>());
        AdView ad = new AdView();
        ad.title = "Ad";
        // A 320 by 180 ARGB bitmap stands in for the ad's cover image.
        ad.coverBitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        request.bindView(ad);
        BannerView view = new BannerView(context, new OverlayConfig(request, null, null, null));

        assertTrue(view.show());
        // The cover image view sits inside the banner's media view.
        assertSame(view.mediaView, view.findViewById(R.id.iv_ad_cover).getParent());
        assertEquals("Ad", ((TextView) view.findViewById(R.id.tv_source)).getText().toString());
        assertEquals(4, view.clickViews.size());
        // release must drop the banner's cached bitmap.
        view.release();
        assertEquals(null, view.cachedBitmap);
    }
}
