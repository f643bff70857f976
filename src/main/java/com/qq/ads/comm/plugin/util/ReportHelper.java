/*
 * Sends bid win and loss reports as GET requests to URL templates filled with a Base64-encoded ad
 * ID and a winner ID, and keeps a store of encoded IDs keyed by caller strings. reportError and
 * reportAction each first emit an event through EventReporter. They then use the static
 * reportedKeys set, keyed by winner ID plus the bidding object's hash code, to skip repeats when
 * the switch read by isReportEnabled is on. Both static collections live for the whole process.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.reporting.EventReporter;
import com.qq.e.comm.plugin.reporting.ReportContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import protect.text.text.decode.decode.StringDecoder;
import protect.text.text.decode.decode.UsageTracker;

public class ReportHelper
{
    private static final String logTag = UsageTracker.decodeString(new byte[0], 112);
    /**
     * Filled by storeEncodedId and emptied entry by entry by removeEncodedValue; nothing else
     * clears it.
     */
    private static final Map<String, String> encodedValues = new HashMap<String, String>();
    /**
     * Grows by one key per report that is not skipped, including reports made while the switch is
     * off, and is never cleared.
     */
    private static final Set<String> reportedKeys = new HashSet<String>();

    @NonNull
    public static String encodeAdId(int adId) throws CipherUtil.CodecException
    {
        // String.valueOf never yields an empty string, so the empty-input branch of
        // encodeBase64Gzip is not reached here; for adId 7 the text passed in is "7".
        return RequestEncoder.encodeBase64Gzip(String.valueOf(adId));
    }

    public static String removeEncodedValue(String key)
    {
        // Returns null when no value was stored under the key, as HashMap.remove does.
        return encodedValues.remove(key);
    }

    private static String buildBidKey(String base, IBidding bidding)
    {
        // Concatenation turns a null base into the text "null"; for base "w" and a hash code of
        // 42, the key is "w42".
        return base + bidding.hashCode();
    }

    public static void reportError(int errorCode, int eventType, String resultJson, String winnerId, BaseAdInfo adInfo, ReportContext context, IBidding bidding)
    {
        EventReporter.report(1408005, context, eventType);

        // When the switch is on, a bidder that was already reported is skipped
        boolean reportEnabled = isReportEnabled();
        // With the switch off, the first test is already true, so every call reports; the key is
        // still recorded below.
        if (!reportEnabled || !isBidKeyReported(winnerId, bidding))
        {
            Logger.log(logTag, UsageTracker.decodeString(new byte[0], 194), new Object[]{errorCode, eventType, resultJson, winnerId});

            switch (eventType)
            {
                // Case 1 hands resultJson and errorCode to reportUrl, which encodes errorCode and
                // substitutes it, together with resultJson, into the loss URL.
                case 1:
                    if (adInfo != null)
                    {
                        reportUrl(adInfo.getBidLossUrl(), resultJson, errorCode);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 10001:
                    if (adInfo == null)
                    {
                        // Only when adInfo is null: event type 2 reports code 5051, and types 3, 4
                        // and 10001 report 5052 through reportErrorCode; other types send nothing
                        // but still record the key.
                        int code = (eventType == 2) ? 5051 : 5052;
                        reportErrorCode(winnerId, code);
                    }
                    break;
            }

            reportedKeys.add(buildBidKey(winnerId, bidding));
        }
        else
        {
            Logger.log(logTag, UsageTracker.decodeString(new byte[0], 233));
        }
    }

    private static void reportErrorCode(String winnerId, int errorCode)
    {
        // Two tokens in the template are replaced through StringHelper.replaceToken with the
        // winner ID and the decimal error code before the GET is sent.
        String url = StringDecoder.pageConfig(new byte[0], 34);
        url = StringHelper.replaceToken(url, StringDecoder.pageConfig(new byte[0], 46), winnerId);
        url = StringHelper.replaceToken(url, StringDecoder.pageConfig(new byte[0], 236), String.valueOf(errorCode));

        Logger.log(logTag, UsageTracker.decodeString(new byte[0], 181), new Object[]{url});

        GetRequestSender.sendGet(url, true);
    }

    public static void reportAction(int type, BaseAdInfo adInfo, String winnerId, ReportContext context, IBidding bidding)
    {
        EventReporter.report(1408004, context);
        // When the switch is on, a bidder that was already reported is skipped
        boolean reportEnabled = isReportEnabled();
        if (!reportEnabled || !isBidKeyReported(winnerId, bidding))
        {
            if (adInfo != null)
            {
                // A null adInfo sends no request, yet the key is still recorded, so a later repeat
                // is skipped while the switch is on.
                reportUrlWithId(adInfo.getBidWinUrl(), type);
            }

            reportedKeys.add(buildBidKey(winnerId, bidding));
        }
        else
        {
            Logger.log(logTag, UsageTracker.decodeString(new byte[0], 15));
        }
    }

    private static boolean isReportEnabled()
    {
        return GDTADManager.getInstance().getSM().getInteger(UsageTracker.decodeString(new byte[0], 100), 0) == 1;
    }

    private static boolean isBidKeyReported(String winnerId, IBidding bidding)
    {
        return reportedKeys.contains(buildBidKey(winnerId, bidding));
    }

    public static void storeEncodedId(String key, int adId)
    {
        // Empty or null keys are ignored; an encoding failure is logged and leaves any earlier
        // value for the key untouched.
        if (TextUtils.isEmpty(key) == false)
        {
            try
            {
                String encoded = encodeAdId(adId);
                Logger.log(logTag, UsageTracker.decodeString(new byte[0], 5), new Object[]{encoded});
                encodedValues.put(key, encoded);
            }
            catch (CipherUtil.CodecException e)
            {
                Logger.log(logTag, StringDecoder.pageConfig(new byte[0], 183) + e.getMessage(), e);
            }
        }
    }

    public static void reportUrl(String url, String winnerId, int adId)
    {
        if (TextUtils.isEmpty(url) == false)
        {
            try
            {
                String encoded = encodeAdId(adId);
                Logger.log(logTag, UsageTracker.decodeString(new byte[0], 151), new Object[]{adId, encoded, winnerId});

                // String.replace swaps every literal occurrence, so a token repeated in the
                // template is filled each time.
                String finalUrl = url.replace(StringDecoder.pageConfig(new byte[0], 113), encoded)
                        .replace(StringDecoder.pageConfig(new byte[0], 159), winnerId)
                        .replace(UsageTracker.decodeString(new byte[0], 63), StringDecoder.pageConfig(new byte[0], 90));
                GetRequestSender.sendGet(finalUrl, true);
            }
            catch (CipherUtil.CodecException e)
            {
                Logger.log(logTag, UsageTracker.decodeString(new byte[0], 38) + e.getMessage(), e);
            }
        }
    }

    public static void reportUrlWithId(String urlTemplate, int adId)
    {
        if (TextUtils.isEmpty(urlTemplate) == false)
        {
            try
            {
                String encoded = encodeAdId(adId);
                Logger.log(logTag, UsageTracker.decodeString(new byte[0], 17), new Object[]{adId, encoded});

                // Only one token is filled here; any other placeholders in the template are sent
                // as they are.
                String finalUrl = urlTemplate.replace(StringDecoder.pageConfig(new byte[0], 50), encoded);
                GetRequestSender.sendGet(finalUrl, true);
            }
            catch (CipherUtil.CodecException e)
            {
                Logger.log(logTag, StringDecoder.pageConfig(new byte[0], 99) + e.getMessage(), e);
            }
        }
    }
}
