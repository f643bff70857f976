/*
 * Attaches a cover image to the ad view found for a request and sends errors back through that
 * request. The view comes from AdManager. If the view has tags, the first tag is loaded as a URL
 * through ImageCache. The load result comes back through a callback: it stores the bitmap, copies
 * the bitmap's size into the player's params and logs it. A failed load reports an error instead.
 * Without tags, the size of an existing cover bitmap is copied into the params. Otherwise an error
 * may be reported.
 */
package app.cache.ad.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import app.ad.view.AdView;
import app.log.Logger;
import app.cache.common.base.image.ImageCache;
import app.shared.text.pool.codec.StringPool;
import app.shared.text.pool.codec.TextPool;

public class AdCoverLoader {

    /**
     * A null request is ignored, so nothing is loaded and no error is reported.
     */
    public static void loadAd(final AdRequest request) {
        if (request != null) {
            final AdView view = AdManager.getInstance().findView(request);
            if (view == null) {
                // With no view there is nothing to decorate, so the request gets an error and the
                // method returns before any image work.
                request.onError(TextPool.decode(new byte[]{}, 150), TextPool.decode(new byte[]{}, 189), "", "");
                return;
            }
            if (view.getTags() != null && view.getTags().size() > 0) {
                // Only the first tag is used as the image URL; any further tags are ignored.
                String url = view.getTags().get(0);
                ImageCache.getInstance().load(AdManager.getInstance().getApplication(), url, new ImageCache.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The first bitmap that arrives wins. If the view already has a cover, a
                        // later load does not replace it and its size is not written.
                        if (bitmap != null && view.getCoverBitmap() == null) {
                            view.setCoverBitmap(bitmap);
                            AdRequest player = view.getPlayer();
                            if (player != null) {
                                HashMap<String, String> params = player.getParams();
                                if (params != null) {
                                    params.put(TextPool.decode(new byte[]{}, 83), String.valueOf(bitmap.getWidth()));
                                    params.put(StringPool.decode(new byte[]{}, 76), String.valueOf(bitmap.getHeight()));
                                    // The key joins the request's type and subtype; it is used
                                    // only in the log line below.
                                    String key = TextPool.decode(new byte[]{}, 244) + request.getType()
                                            + StringPool.decode(new byte[]{}, 200) + request.getSubType();
                                    Logger.info(TextPool.decode(new byte[]{}, 197), key);
                                    String info = TextPool.decode(new byte[]{}, 241) + bitmap.getWidth()
                                            + StringPool.decode(new byte[]{}, 40) + bitmap.getHeight();
                                    Logger.info(StringPool.decode(new byte[]{}, 144), info);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        // The failure message combines the URL and the cache's error text, so the
                        // request's handler can see which image failed.
                        request.onError(StringPool.decode(new byte[]{}, 94), TextPool.decode(new byte[]{}, 99) + url
                                + StringPool.decode(new byte[]{}, 94) + error, "", "");
                    }
                });
            } else if (view.getCoverBitmap() != null) {
                // With no tags, an already set cover supplies the width and height, so the params
                // are still filled without a load.
                AdRequest player = view.getPlayer();
                if (player != null) {
                    HashMap<String, String> params = player.getParams();
                    if (params != null) {
                        params.put(TextPool.decode(new byte[]{}, 78), String.valueOf(view.getCoverBitmap().getWidth()));
                        params.put(TextPool.decode(new byte[]{}, 140), String.valueOf(view.getCoverBitmap().getHeight()));
                    }
                }
            } else {
                // An error is raised only when all three hold: there is no image URL, there is no
                // content view, and the landing URL differs from the pooled value. If any one
                // fails, the method ends silently.
                if (TextUtils.isEmpty(view.getImageUrl()) && view.getContentView() == null && !TextUtils.equals(view.getLandingUrl(), TextPool.decode(new byte[]{}, 76))) {
                    request.onError(StringPool.decode(new byte[]{}, 118), StringPool.decode(new byte[]{}, 80), "", "");
                }
            }
        }
    }

}
