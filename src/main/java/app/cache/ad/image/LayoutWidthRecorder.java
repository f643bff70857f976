/*
 * Records a view's width after its first layout pass, and tests URLs against two stored digests.
 * The width goes into a static field and into Prefs.
 */
package app.cache.ad.image;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import ad.sdk.base.AdManager;
import com.vivo.mobilead.request.DigestUtil;
import app.cache.asset.util.common.Prefs;
import app.cache.common.base.display.DisplayUtil;
import app.shared.text.pool.codec.StringPool;
import app.shared.text.pool.codec.TextPool;

public class LayoutWidthRecorder {
    /**
     * Holds 320 until a layout pass stores the value that DisplayUtil.toPixels returns.
     */
    public static int viewWidthDp = 320;
    public static String defaultDigest = "";
    public static String altDefaultDigest = "";

    public static void waitForLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the width is recorded once per
                // waitForLayout call, not on every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = view.getWidth();
                int dp = DisplayUtil.toPixels(AdManager.getInstance().getDisplayMetrics(), width);
                viewWidthDp = dp;

                Prefs.writeInt(TextPool.decode(new byte[]{}, 176), StringPool.decode(new byte[]{}, 0), dp);

            }
        });
    }


    public static boolean isDefault(String url) throws java.security.NoSuchAlgorithmException {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL returns false before any hashing, so DigestUtil never sees it.
            return false;
        }
        String encodeUrl = DigestUtil.toHexDigest(url);
        // The URL's hex digest is matched against either stored digest.
        return defaultDigest.equals(encodeUrl) || altDefaultDigest.equals(encodeUrl);
    }
}
