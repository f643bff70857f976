/*
 * Makes sure the main material of one ad is cached, reporting to an AdLoadListener and returning 0
 * on success or 1 on failure. A cache hit answers at once; otherwise a MaterialRequest is sent
 * through HttpRequest with a retry count.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.UsageTracker;

public class RegisterTask implements Callable<Integer> {

    private String adId;
    private AdLoadListener listener;

    public RegisterTask(String uuid, String id, AdLoadListener listener) {
        this.adId = id;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {

        // A null id fails early with error code 402122 and result 1, before the cache or network
        // is touched.
        if (adId == null) {
            if (listener != null) {
                listener.onAdError(new AdError(402122, UsageTracker.timer(new byte[]{},37), null, null));
            }
            return 1;
        }

        // When the main material is already cached, no request is made and success is reported
        // immediately.
        boolean hasMain = ImageCache.getInstance().hasMain(adId);


        LogUtil.logDebug(StringDecoder.pageConfig(new byte[]{},67), UsageTracker.timer(new byte[]{},224) + hasMain);

        if (hasMain) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return 0;
        } else {
            MaterialRequest adRequest = new MaterialRequest(adId, null);

            HttpRequest httpRequest = new HttpRequest(adRequest);
            try {
                // A retry count of 3 is passed; only a RequestException that escapes this call
                // counts as failure.
                httpRequest.requestWithRetry(3);
            } catch (RequestException e) {
                if (listener != null) {
                    listener.onAdError(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
                }
                return 1;
            }

            // Success here rests only on the request not throwing; the cache is not checked again.
            if (listener != null) {
                listener.onAdLoaded();
            }

            return 0;
        }

    }
}
