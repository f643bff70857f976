// Stand-in for the GDT (Tencent) ad SDK's express ad loader: no ad service is bundled, so each load ends in the listener's onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    /** Error code of a load that the absent ad service can't serve. */
    public static final int ERROR_NO_SERVICE = -1;

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * onNoAD fires inside loadAD; the real SDK fetches up to count ads for onADLoaded.
     */
    public void loadAD(int count) {
        if (listener != null) {
            listener.onNoAD(new AdError(ERROR_NO_SERVICE, "no ad service"));
        }
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
