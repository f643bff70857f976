/*
 * Builds JSON payloads about the SDK and about a placement's request, and turns them into URL-safe
 * Base64 text through encodeBase64Gzip, which first runs the string's bytes through
 * CipherUtil.encodeData. decodeBase64Gunzip reverses the same two steps. The two builders catch
 * every exception and return an empty string, while the codec pair lets CipherUtil.CodecException
 * reach the caller.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.env.EnvInfo;
import com.qq.e.comm.plugin.reporting.EventReporter;

import org.json.JSONObject;

import protect.text.text.decode.decode.StringDecoder;
import protect.text.text.decode.decode.UsageTracker;

public class RequestEncoder
{
    private static final String logTag = StringDecoder.pageConfig(new byte[0], 117);

    public static String encodeSdkInfo()
    {
        String result = "";
        // The event is reported before any work, so it fires even when building the payload fails.
        EventReporter.report(1408000, null);
        try
        {
            JSONObject info = new JSONObject();
            Pair pair = TaskRunner.getPair();
            // Only the pair's first element is sent; when TaskRunner returns no pair, the key is
            // simply absent.
            if (pair != null)
            {
                info.put(UsageTracker.decodeString(new byte[0], 68), pair.first);
            }

            // The value joins the SDK version and the plugin version with a separator string.
            info.put(StringDecoder.pageConfig(new byte[0], 194), SDKStatus.getSDKVersion() +
                    UsageTracker.decodeString(new byte[0], 88) +
                    GDTADManager.getInstance().getPM().getPluginVersion());

            String sdkInfoJson = info.toString();
            result = encodeBase64Gzip(sdkInfoJson);
            Logger.log(logTag, StringDecoder.pageConfig(new byte[0], 33), new Object[]{sdkInfoJson, result});
        }
        catch (Exception exception)
        {
            Logger.warn(logTag, exception.getMessage());
            result = "";
        }

        return result;
    }

    public static String buildEncodedRequest(String placementId)
    {
        String encoded = "";
        try
        {
            JSONObject payload = new JSONObject();
            payload.put(UsageTracker.decodeString(new byte[0], 118),
                    ApkManager.ApkInstalledChecker.isInstalled(GDTADManager.getInstance().getAppContext(), StringDecoder.pageConfig(new byte[0], 80)));
            payload.put(StringDecoder.pageConfig(new byte[0], 12), EnvInfo.get());
            // Carries the mask from AdFlagsHelper.getFlagsForPlacement, which is at least
            // 9916|64|2048 = 12028 for an enabled placement.
            payload.put(StringDecoder.pageConfig(new byte[0], 93), AdFlagsHelper.getFlagsForPlacement(placementId));
            payload.put(StringDecoder.pageConfig(new byte[0], 232), PackageVersionUtil.getAppVersion());

            String payloadJson = payload.toString();
            encoded = encodeBase64Gzip(payloadJson);
            Logger.log(logTag, UsageTracker.decodeString(new byte[0], 65), new Object[]{payloadJson, encoded});
        }
        catch (Exception e)
        {
            Logger.warn(logTag, e.getMessage());
            encoded = "";
        }

        return encoded;
    }

    public static String encodeBase64Gzip(String data) throws CipherUtil.CodecException
    {
        String encoded = "";
        // Null or empty input is not encoded: a warning is logged and "" is returned.
        if (TextUtils.isEmpty(data))
        {
            Logger.warn(StringDecoder.pageConfig(new byte[0], 164), UsageTracker.decodeString(new byte[0], 23));
        }
        else
        {
            byte[] content = data.getBytes(Charsets.DEFAULT);
            byte[] zipped = CipherUtil.encodeData(content);
            // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), so the output holds no line
            // breaks; replaceAll then strips every match of a further pattern.
            encoded = Base64.encodeToString(zipped, 10).replaceAll(UsageTracker.decodeString(new byte[0], 36), "");
            Logger.log(StringDecoder.pageConfig(new byte[0], 131) + data + UsageTracker.decodeString(new byte[0], 232) + encoded, new Object[0]);
        }
        return encoded;
    }

    public static String decodeBase64Gunzip(String data) throws CipherUtil.CodecException
    {
        String decoded = "";
        // Null or empty input returns "" without calling CipherUtil; decoding uses the same flag
        // 10 as encoding so that URL-safe characters are read back correctly.
        if (TextUtils.isEmpty(data) == false)
        {
            byte[] base64Decoded = Base64.decode(data, 10);
            byte[] unzipped = CipherUtil.decodeData(base64Decoded);
            decoded = new String(unzipped, Charsets.DEFAULT);
        }
        return decoded;
    }
}
