// Stand-in for the Pangle (ByteDance) ad SDK's ad loader: no ad service is bundled, so each load ends in the listener's onError.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    /** Error code of a load that the absent ad service can't serve. */
    public static final int ERROR_NO_SERVICE = -1;

    /**
     * Always errors, synchronously; Pangle loads ads asynchronously.
     */
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_SERVICE, "no ad service");
        }
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
