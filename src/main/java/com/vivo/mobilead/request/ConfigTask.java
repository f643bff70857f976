/*
 * Requests the ad configuration for an access key, sending it together with the current screen
 * orientation to ApiConstants.CONFIG_URL. The response is parsed by AdInfoParser, reported to the
 * listener and returned; on a RequestException the listener gets the error and call() returns
 * null.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.response.AdInfoParser;
import com.vivo.mobilead.util.CommonUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.UsageTracker;

public class ConfigTask implements Callable<AdInfo> {

    private ConfigListener listener;
    private EncryptedRequest request;

    public ConfigTask(String accessKey, ConfigListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(UsageTracker.timer(new byte[]{},126), accessKey);
        params.put(StringDecoder.pageConfig(new byte[]{},49), String.valueOf(CommonUtils
                .getScreenOrientation()));

        // Built once here; call() wraps this same request in a fresh HttpRequest each time.
        request = new EncryptedRequest(2, ApiConstants.CONFIG_URL, params, null, new AdInfoParser());
    }

    @Override
    public AdInfo call() throws Exception {
        HttpRequest request = new HttpRequest(this.request);
        try {
            // The cast depends on AdInfoParser returning an AdInfo.
            AdInfo adInfo = (AdInfo) request.execute();
            if (listener != null) {
                listener.onConfigLoaded(adInfo);
            }
            return adInfo;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onConfigFailed(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
