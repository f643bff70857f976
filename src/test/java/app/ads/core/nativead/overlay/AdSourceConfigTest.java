/*
 * Robolectric tests of AdSourceConfig, a native-ad overlay view built from an OverlayConfig around
 * an AdRequest. Each request carries a style parameter and an AdView with a description, button
 * text and a 320x180 cover, and its callback records event names into a shared list. One test
 * binds the overlay to an activity, checks that its views are filled, and checks that the close
 * button detaches it and reports CLOSE. The other checks which layout each style selects and what
 * happens with an unknown style.
 */
package app.ads.core.nativead.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.base.AdRequest;
import app.ad.view.AdView;
import app.ad.view.core.OverlayConfig;

@RunWith(RobolectricTestRunner.class)
public class AdSourceConfigTest {
    /**
     * A real activity serves as the base of the wrapper below and as the host that the supplier
     * passed to onBind returns.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // the template asks for the window service under a hidden name ("" here): this context answers it
    private final Context context = new ContextWrapper(activity) {
        @Override
        public Object getSystemService(String name) {
            // Any non-empty name passes through unchanged, so other services come from the
            // activity as usual.
            return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
        }
    };
    /**
     * Event names from the request callbacks, in arrival order; JUnit builds a fresh test instance
     * per method, so the list does not carry over between tests.
     */
    private final List<String> events = new ArrayList<>();

    private AdRequest request(String style) {
        HashMap<String, String> params = new HashMap<>();
        params.put("style", style);
        AdRequest request = new AdRequest(params);
        request.callback = (req, event, code, msg) -> events.add(event);
        AdView ad = new AdView();
        ad.description = "Desc";
        ad.buttonText = "Open";
        ad.coverBitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        request.bindView(ad);
        return request;
    }

    @Test
    public void templateOpensWithTheAdsCoverAndTextsAndClosesOnItsButton() {
        AdSourceConfig template = new AdSourceConfig(context, new OverlayConfig(request("1"), null, null, null));
        template.onBind(() -> activity); // as the native agent's show does

        // After onBind the overlay has been placed into a parent view.
        assertNotNull(template.getParent());
        // The cover image view is a direct child of ratioLayout.
        assertSame(template.ratioLayout, template.findViewById(R.id.iv_ad_cover).getParent());
        assertEquals("Desc", template.descriptionView.getText().toString());
        assertEquals("Open", template.ctaView.getText().toString());
        assertEquals(View.VISIBLE, template.frameContainer.getVisibility());

        // Clicking close removes the overlay from its parent and emits CLOSE; binding may have
        // raised earlier events, so only the last one is checked.
        template.closeButton.performClick();
        assertNull(template.getParent());
        assertEquals(AdRequest.CLOSE, events.get(events.size() - 1));
    }

    @Test
    public void styleChoosesTheLayoutAndAnUnknownOneFallsBackToTheCard() {
        // Style 10 maps to the style9_10 layout, and for this style the top bar is hidden.
        AdSourceConfig evenTopBar = new AdSourceConfig(context, new OverlayConfig(request("10"), null, null, null));
        assertEquals(R.layout.ad_native_style9_10, evenTopBar.layoutRes);
        assertEquals(View.GONE, evenTopBar.rootView.findViewById(R.id.ad_top_bar).getVisibility());

        // Style 99 matches no known style: the constructor reports ERROR through the callback and
        // falls back to type 3 with the card layout.
        AdSourceConfig unknown = new AdSourceConfig(context, new OverlayConfig(request("99"), null, null, null));
        assertEquals(3, unknown.adType);
        assertEquals(R.layout.ad_native_card, unknown.layoutRes);
        // ERROR is the first event because construction alone, without any onBind, raises it.
        assertEquals(AdRequest.ERROR, events.get(0));
    }
}
