/*
 * Collects view helpers for ad layouts: unique view ids, rounded background drawables,
 * visible-area measures, web view creation and removal of a tagged child. It also starts resource
 * preloads. preloadUrl either hands a URL to AsyncLoader or runs a RegisterTask on a handler
 * thread and only logs the result. preload and preloadWithTimeout report back to an AdLoadListener
 * on MainExecutor. preload waits up to 800 ms and maps result 0 to onAdLoaded; any other result, a
 * timeout or a failure becomes an AdError with code 402122.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.request.AdLoadListener;
import com.vivo.mobilead.request.RegisterTask;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class ViewUtils {

    /**
     * Counter for ids on older platform releases. It starts at 1, so the first id handed out is 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Generated ids stay at or below 0x00FFFFFF, which keeps the top byte of every id zero.
     */
    private static final int MAX_ID = 0x00FFFFFF;

    public static int generateId() {
        // From the release after JELLY_BEAN_MR1 the platform's View.generateViewId is used, so the
        // counter serves only older releases.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // Compare-and-set loop: read the current id, work out the next one, and retry if
            // another thread changed the counter in the meantime. Example: at 0x00FFFFFF the call
            // returns 0x00FFFFFF and stores 1, so 0 is never returned.
            for (; ; ) {
                final int result = idCounter.get();
                int newValue = result + 1;
                if (newValue > MAX_ID) {
                    newValue = 1; // Roll over to 1, not 0.
                }
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    /**
     * Corner radius of 12 dp is converted to pixels for the current screen density, and the fill
     * comes from a parsed color string.
     */
    public static Drawable createRoundedDrawable(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float roundCur = 12.0f;
        gradientDrawable.setCornerRadius(DensityUtils.dpToPxFloat(context, roundCur));
        gradientDrawable.setColor(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 115)));
        return gradientDrawable;
    }

    /**
     * Corner radius is 16 dp; 0xffffffff is ARGB with full alpha, giving an opaque white fill.
     */
    public static Drawable createCardDrawable(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float roundCur = 16.0f;
        gradientDrawable.setCornerRadius(DensityUtils.dpToPxFloat(context, roundCur));
        int colorNum = 0xffffffff;
        gradientDrawable.setColor(colorNum);
        return gradientDrawable;
    }

    /**
     * Width and height must each be strictly above thresholdPercent. A null, detached or hidden
     * view gives false. The ratios use the measured size. Example: 50 of 200 pixels visible across
     * and 200 of 200 down gives 25 and 100, so a threshold of 50 fails on width.
     */
    public static boolean isVisibleRatioAbove(View view, int thresholdPercent) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }

        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();
        float viewWidth = view.getMeasuredWidth();
        float viewHeight = view.getMeasuredHeight();
        int ratioWidth = Math.round((visibleWidth / viewWidth) * 100);
        int ratioHeight = Math.round((visibleHeight / viewHeight) * 100);
        return ratioWidth > thresholdPercent && ratioHeight > thresholdPercent;
    }

    /**
     * Returns the smaller of the width and height visibility percentages. A null, detached, hidden
     * or fully clipped view gives 0. Example: 150 of 200 across and 80 of 100 down gives min(75,
     * 80) = 75.
     */
    public static int getVisibleRatio(View view) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return 0;
        }

        Rect rect = new Rect();
        boolean hasView = view.getLocalVisibleRect(rect);
        if (!hasView) {
            return 0;
        }

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();
        // Guards the divisions below; float division by a zero size would give an infinite or NaN
        // ratio.
        if (viewWidth == 0 || viewHeight == 0) {
            return 0;
        }

        int ratioWidth = Math.round((visibleWidth / viewWidth) * 100);
        int ratioHeight = Math.round((visibleHeight / viewHeight) * 100);
        return Math.min(ratioWidth, ratioHeight);
    }

    /**
     * Preloads up to five URLs from the ad: the token, the download config source, the feed config
     * source, the rich media package name and the summary. Empty values are skipped. ad must not
     * be null, because it is dereferenced at once.
     */
    public static void preloadAllImages(AdItem ad) {
        if (!TextUtils.isEmpty(ad.getToken())) {
            preloadUrl(ad.getToken(), ad);
        }
        AdEvent adEvent = ad.getDownloadConfig();
        if (adEvent != null && !TextUtils.isEmpty(adEvent.getEventSource())) {
            preloadUrl(adEvent.getEventSource(), ad);
        }

        AdEvent feedConfig = ad.getFeedConfig();
        if (feedConfig != null && !TextUtils.isEmpty(feedConfig.getEventSource())) {
            preloadUrl(feedConfig.getEventSource(), ad);
        }
        AdInfo adInfo = ad.getRichMedia();
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            preloadUrl(adInfo.getPackageName(), ad);
        }
        if (!TextUtils.isEmpty(ad.getSummary())) {
            preloadUrl(ad.getSummary(), ad);
        }
    }

    /**
     * Preloads only the download config event source, which is the same URL that preloadAllImages
     * handles second.
     */
    public static void preloadLogo(AdItem ad) {
        AdEvent adEvent = ad.getDownloadConfig();
        if (adEvent != null && !TextUtils.isEmpty(adEvent.getEventSource())) {
            preloadUrl(adEvent.getEventSource(), ad);
        }
    }

    private static void preloadUrl(String url, AdItem adItem) {
        // When the ad reports the SDK as ready, the URL goes to AsyncLoader. Otherwise a
        // RegisterTask runs on a handler thread and its result only feeds debug logs; no caller is
        // notified either way.
        if (adItem.isSdkReady()) {
            AsyncLoader.getInstance().load(url);
        } else {
            ThreadUtils.runOnHandlerThreadNow(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Callable<Integer> registerTask = //封装一个任务
                            new RegisterTask(StringDecoder2.decodeBytes(new byte[]{}, 169), url, null);
                    Future<Integer> resultValue = ThreadUtils.submitCallable(registerTask);//执行任务，返回结果
                    try {
                        //转换结果，每次方法调用时，最多阻塞800ms
                        int result = resultValue.get(800, TimeUnit.MILLISECONDS);                                //转换结果

                        LogUtil.logDebug(StringDecoder2.decodeBytes(new byte[]{}, 58), StringDecoder.pageConfig(new byte[]{}, 235) + result);                                //日志
                        // Result 0 and every other value only choose different log lines; nothing
                        // else depends on the result.
                        if (result == 0) {
                            LogUtil.logDebug(StringDecoder2.decodeBytes(new byte[]{}, 242), StringDecoder.pageConfig(new byte[]{}, 90));
                        } else {
                            LogUtil.logDebug(StringDecoder2.decodeBytes(new byte[]{}, 17), StringDecoder2.decodeBytes(new byte[]{}, 222));
                        }

                    } catch (Exception e) {
                        LogUtil.logDebug(StringDecoder.pageConfig(new byte[]{}, 123), StringDecoder2.decodeBytes(new byte[]{}, 219));

                    }
                }
            });
        }
    }

    /**
     * Does nothing when url is empty or listener is null, and no callback is made in that case.
     * Otherwise TimedPreloadTask handles the wait and the report.
     */
    public static void preloadWithTimeout(AdItem adItem, String url, long timeoutMillis, AdLoadListener listener) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            ThreadUtils.runOnHandlerThreadNow(new TimedPreloadTask(adItem, url, listener, timeoutMillis));
        }
    }

    public static void preload(AdItem adItem, AdLoadListener adLoadListener) {
        // A null ad or an empty summary is reported at once as error 402122 on MainExecutor when a
        // listener exists, and no task is started.
        if (adItem == null || TextUtils.isEmpty(adItem.getSummary())) {
            if (adLoadListener != null) {
                MainExecutor.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adLoadListener.onAdError(new AdError(402122, StringDecoder.pageConfig(new byte[]{}, 214),
                                null, null));                    }
                });
            }
            return;
        }
        ThreadUtils.runOnHandlerThreadNow(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The click URL and summary go to RegisterTask with no listener, so the outcome is
                // read only from the Future below.
                Callable<Integer> registerTask = //封装一个任务
                        new RegisterTask(adItem.getClickUrl(), adItem.getSummary(), null);
                Future<Integer> resultValue = ThreadUtils.submitCallable(registerTask);//执行任务，返回结果
                try {
                    //转换结果，每次方法调用时，最多阻塞800ms
                    int result = resultValue.get(800, TimeUnit.MILLISECONDS);
                    //转换结果
                    LogUtil.logDebug(StringDecoder.pageConfig(new byte[]{}, 255), StringDecoder2.decodeBytes(new byte[]{}, 67) + result);
                    //日志
                    //运行回调
                    if (adLoadListener != null) {
                        // Result 0 means loaded. Any other value becomes error 402122 carrying the
                        // ad's posId and intervals, with the click URL set as ADID; for example, a
                        // result of 1 leads to onAdError.
                        if (result == 0) {
                            MainExecutor.getInstance().execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    adLoadListener.onAdLoaded();
                                }
                            });
                        } else {
                            MainExecutor.getInstance().execute(new SafeRunnable() {

                                @Override
                                public void safelyRun() {
                                    AdError adError =
                                            new AdError(402122, StringDecoder2.decodeBytes(new byte[]{}, 68)
                                                    , adItem.getPosId(), adItem.getIntervals());
                                    adError.setADID(adItem.getClickUrl());
                                    adLoadListener.onAdError(adError);
                                }
                            });
                        }
                    }                        //运行回调
                } catch (Exception e) {
                    // On a timeout or failure, if a listener exists the error is built here on the
                    // handler thread and posted to MainExecutor; without a listener, only the
                    // exception message is logged.
                    if (adLoadListener != null) {
                        final AdError error =
                                new AdError(402122, StringDecoder2.decodeBytes(new byte[]{}, 30)
                                        , adItem.getPosId(), adItem.getIntervals());
                        error.setADID(adItem.getClickUrl());

                        MainExecutor.getInstance().execute(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adLoadListener.onAdError(error);
                            }
                        });
                    } else {
                        LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 246), StringDecoder.pageConfig(new byte[]{}, 152) + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Creates an AdWebView, prepares it with the ad and tag through loadAdPage, then loads url and
     * attaches the listener; it is returned as a CommonWebView.
     */
    @SuppressLint("JavascriptInterface")
    public static CommonWebView createWebView(Context context, AdItem adItem, String url, String tag, LightComponentsListener lightComponentsListener) {
        com.vivo.mobilead.unified.base.view.overlay.AdWebView adWebView = new AdWebView(context);
        adWebView.loadAdPage(adItem, tag);
        adWebView.loadUrl(url);
        adWebView.setLightComponentsListener(lightComponentsListener);
        return adWebView;
    }

    /**
     * A null parent or a missing tagged view leaves the hierarchy unchanged.
     */
    public static void removeTaggedView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        View tagView = parent.findViewWithTag(StringDecoder.pageConfig(new byte[]{}, 148));
        if (tagView != null) {
            parent.removeView(tagView);
        }
    }
}
