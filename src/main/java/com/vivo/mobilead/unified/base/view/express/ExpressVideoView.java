/*
 * Wraps a NativeExpressADView in a VivoNativeExpressView so that its video playback events reach
 * this view's mediaListener. The constructor stores the ad id, request id, source string and
 * autoPlay flag, adds the wrapped view at wrap-content size and registers expressMediaListener on
 * it. When the network type code is 100, it also asks the wrapped view to preload its video.
 * Start, pause, completion and error events are forwarded; start also sends a report built from
 * the stored fields. destroy releases the wrapped view.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.NetworkUtils;

import strguard.codec.codec.runtime.runtime.StringDecoder;

public class ExpressVideoView extends VivoNativeExpressView {

    private NativeExpressADView adView;

    private String adId;
    private String requestId;
    private String sourceAppend;
    private boolean autoPlay;

    /**
     * Each forwarding callback checks the inherited mediaListener for null, so events that arrive
     * before a listener is set are dropped; the other callbacks do nothing.
     */
    private NativeExpressMediaListener expressMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // The report is sent whether or not a mediaListener is set; the AdSource.GDT value
            // becomes a string by concatenation with "".
            AdReportUtil.reportEventWithDuration(StringDecoder.decode(new byte[]{21}, 33), AdSource.GDT + "", adId, requestId, sourceAppend, 1, autoPlay);
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            if (mediaListener != null) {
                // A null adError still yields an error for the listener, with code -1 and an empty
                // message; otherwise the code and message are copied over.
                VivoAdError vivoAdError = new VivoAdError(-1, "");
                if (adError != null) {
                    vivoAdError = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                mediaListener.onVideoError(vivoAdError);
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    public ExpressVideoView(Context context, NativeExpressADView adView, String adId, String requestId, String sourceAppend, boolean autoPlay) {
        super(context, null);

        this.adView = adView;
        this.adId = adId;
        this.requestId = requestId;
        this.sourceAppend = sourceAppend;
        this.autoPlay = autoPlay;

        // With a null adView the container stays empty, no listener is registered, no preload
        // happens and destroy does nothing.
        if (adView != null) {
            addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            adView.setMediaListener(expressMediaListener);//设置视频监听
            // Preloading happens only for network type code 100; for any other code the video is
            // not preloaded here.
            if (NetworkUtils.getNetworkType(context) == 100) {
                adView.preloadVideo();
            }
        }
    }

    @Override
    public void destroy() {
        //释放资源
        if (adView != null) {
            // Only the wrapped ad view is destroyed; the stored ids and listener fields are left
            // as they are.
            adView.destroy();
        }
    }
}
