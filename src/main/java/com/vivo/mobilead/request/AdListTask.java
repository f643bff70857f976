/*
 * Builds the parameter map for one ad-list request and wraps it, with an AdListParser, in an
 * EncryptedRequest sent to ApiConstants.AD_URL. The constructor must run first: it fills the
 * shared request field that call() later executes through a new HttpRequest. call() hands the
 * parsed list to the listener and returns it. On a RequestException it passes the error code and
 * message to the listener and returns null.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.DeviceIdHelper;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.DisplayManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.response.AdListParser;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.TimeoutConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.UsageTracker;

public class AdListTask implements Callable<List<AdItem>> {

    /**
     * May be null; every callback in call() is guarded, so a task without a listener only returns
     * its result.
     */
    private AdListCallback listener;
    /**
     * Built once by the constructor and never changed, so repeated call() invocations send the
     * same parameters.
     */
    private EncryptedRequest request;

    public AdListTask(String uuid, String adSource, int adCount, int version, int sDkAdVersion,
                      int adFormat, int geometry, Map<String, String> map, HashMap<String, String> keywordParams, AdListCallback listener,
                      int verifyMobile, int maxAppVersion, String adStyle, String detailUrl,
                      int cachePoolSize, int requestType) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        //必参
        params.put(UsageTracker.timer(new byte[]{},41), uuid);
        params.put(StringDecoder.pageConfig(new byte[]{},137), adStyle);

        // Caller entries are added after the two required keys, so a caller key equal to one of
        // them replaces it; the puts below run later and can in turn replace caller entries.
        if (map != null) {
            params.putAll(map);
        }

        //可选参
        if (maxAppVersion != -1) {
            params.put(StringDecoder.pageConfig(new byte[]{},79), String.valueOf(maxAppVersion));
        }

        if (!TextUtils.isEmpty(detailUrl)) {
            params.put(StringDecoder.pageConfig(new byte[]{},147), detailUrl);
        }

        if (cachePoolSize != 0) {
            params.put(StringDecoder.pageConfig(new byte[]{},41), String.valueOf(cachePoolSize));
        }

        params.put(UsageTracker.timer(new byte[]{},91), String.valueOf(requestType));

        //可选参
        String searchTerm;
        // A null or empty source becomes "", so the key added after the switch always carries a
        // non-null value.
        if (TextUtils.isEmpty(adSource)) {
            searchTerm = "";
        } else {
            searchTerm = adSource;
        }


        // adCount picks exactly one extra key. For example, 2 adds a stored setting (default 1)
        // plus a fixed value, 4 adds version, and 5 adds verifyMobile. Any other count, such as 3,
        // adds the current screen orientation instead.
        switch (adCount) {
            case 2:
                params.put(StringDecoder.pageConfig(new byte[]{},159), String.valueOf(SettingsManager.getSettings().getInt(UsageTracker.timer(new byte[]{},21), 1)));
                params.put(StringDecoder.pageConfig(new byte[]{},133), UsageTracker.timer(new byte[]{},49));
                break;
            case 4:
                params.put(UsageTracker.timer(new byte[]{},125), String.valueOf(version));
                break;
            case 5:
                params.put(UsageTracker.timer(new byte[]{},206), String.valueOf(verifyMobile));
                break;
            default:
                params.put(UsageTracker.timer(new byte[]{},194), String.valueOf(CommonUtils.getScreenOrientation()));
                break;
        }

        params.put(UsageTracker.timer(new byte[]{},162), String.valueOf(sDkAdVersion));
        params.put(UsageTracker.timer(new byte[]{},191), searchTerm);

        // The keyword map is turned into JSON and then Base64; when the JSON text is empty the key
        // is omitted entirely.
        String jsonStr = HttpUtils.mapToJsonString(keywordParams);
        if (!TextUtils.isEmpty(jsonStr)) {
            String value = HttpUtils.base64Encode(jsonStr);
            params.put(UsageTracker.timer(new byte[]{},218), value);
        }

        // The token is added unconditionally, whatever getToken returns.
        String token = AdConfigManager.getInstance().getToken();
        params.put(UsageTracker.timer(new byte[]{},10), token);

        // The timeout entry is sent only when both the device check and the config flag pass;
        // adCount is passed so the value can differ per ad type.
        if (SystemUtils.isVivoPhone() && AdConfigManager.getInstance().isEnabled()) {
            String timeoutConfig = TimeoutConfig.getInstance().fetchWithTimeout(adCount);
            params.put(StringDecoder.pageConfig(new byte[]{},143), timeoutConfig);
        }

        // Screen size and device id depend on an available Context; width and height are also
        // skipped when no ScreenInfo is returned.
        Context context = ContextManager.getInstance().getContext();
        if (context != null) {
            ScreenInfo info = DisplayManager.getInstance().getScreenInfo(context);
            if (info != null) {
                params.put(StringDecoder.pageConfig(new byte[]{},190), String.valueOf(info.getWidth()));
                params.put(UsageTracker.timer(new byte[]{},23), String.valueOf(info.getHeight()));
            }
            if (SystemUtils.isVivoPhone()) {
                params.put(UsageTracker.timer(new byte[]{},58), DeviceIdHelper.getDeviceId(context));
            }
        }

        // adFormat is sent only for the combination sDkAdVersion 2 with adCount 5; for example,
        // version 2 with count 4 omits it.
        if (2 == sDkAdVersion && 5 == adCount) {
            params.put(StringDecoder.pageConfig(new byte[]{},151), String.valueOf(adFormat));
        }

        params.put(StringDecoder.pageConfig(new byte[]{},31), String.valueOf(geometry));

        // The parser receives adCount and verifyMobile, so it reads the response with the same
        // type settings used to build the request.
        request = new EncryptedRequest(2, ApiConstants.AD_URL, params, null, new AdListParser(adCount,
                verifyMobile));
    }

    @Override
    public List<AdItem> call() throws Exception {
        HttpRequest request = new HttpRequest(this.request);
        try {
            // The cast relies on AdListParser producing a List of AdItem as the result of
            // execute().
            List<AdItem> items = (List<AdItem>) request.execute();
            if (listener != null) {
                listener.onSuccess(items);
            }
            return items;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return null;

    }
}
