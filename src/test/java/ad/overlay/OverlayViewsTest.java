package ad.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ad.sdk.base.AdRequest;
import app.ad.view.AdView;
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
        assertSame(view.mCenterImageFrameLayout, adContent.getParent());
        assertEquals("Ad", ((TextView) view.findViewById(R.id.tv_source)).getText().toString());
        assertEquals(3, view.slotId.size());
    }

    @Test
    public void bannerOpensWithTheAdsCover() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest(new HashMap<String, String>());
        AdView ad = new AdView();
        ad.title = "Ad";
        ad.coverBitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        request.bindView(ad);
        BannerView view = new BannerView(context, new OverlayConfig(request, null, null, null));

        assertTrue(view.show());
        assertSame(view.mediaView, view.findViewById(R.id.dm6).getParent());
        assertEquals("Ad", ((TextView) view.findViewById(R.id.tv_source)).getText().toString());
        assertEquals(4, view.slotId.size());
        view.release();
        assertEquals(null, view.cachedBitmap);
    }
}
