/*
 * Builds request URLs and fills the device-parameter map sent with requests. fillTemplate walks a
 * map and passes each pair to appendParam, which URL-encodes and appends it through appendQuery.
 * When a value contains the split pattern, the text after the first piece is turned into more
 * pairs by parseQuery and fed back into fillTemplate, so one entry can add several pairs.
 * putDeviceInfo fills a caller's map with platform, display, identifier and permission values, and
 * filterKeys copies out a chosen subset.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceParams;
import com.vivo.mobilead.util.DeviceProfile;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stringshield.runtime.core.codec.tables.StringDecoder;
import stringshield.runtime.core.codec.tables.UsageTracker;

public class UrlParamBuilder {
    /**
     * Every getEmptyStrings call returns this same zero-length array, so all callers share one
     * instance.
     */
    private static String[] emptyStrings = {};

    /**
     * A null url or null map returns url unchanged. Entries with a null key are skipped, and pairs
     * are appended in the map's iteration order.
     */
    public static String fillTemplate(String url, Map<String, String> params) {
        String result = url;
        if (result != null && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    result = appendParam(result, key, value);
                }
            }

            // The rewrite happens only when the result lacks the first decoded text. replaceFirst
            // treats its first argument as a regular expression and changes only the first match.
            if (!result.contains(StringDecoder.decode(new byte[]{}, 55))) {
                result = result.replaceFirst(StringDecoder.decode(new byte[]{}, 21),
                        UsageTracker.decode(new byte[]{}, 148));
            }
        }
        return result;
    }

    /**
     * url拼接参数方法
     *
     * @param url   将要拼接到的地址
     * @param name  key
     * @param value values
     * @return url
     */
    private static String appendQuery(String url, String name, String value) {
        // A null name returns url unchanged. If encoding throws, the raw name or value is appended
        // instead. A null value is concatenated as the text "null".
        String result = url;
        if (name != null) {
            try {
                name = URLEncoder.encode(name, StringDecoder.decode(new byte[]{}, 17));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value != null) {
                try {
                    value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 70));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each call appends exactly one pair: a decoded prefix, then the encoded name, a
            // decoded joiner and the encoded value.
            result += UsageTracker.decode(new byte[]{}, 215) + name
                    + StringDecoder.decode(new byte[]{}, 57) + value;
        }
        return result;
    }

    /**
     * String 转换MAP
     *
     * @param query String
     * @return map
     */
    private static Map<String, String> parseQuery(String query) {
        // Null or blank input gives an empty map. For each regex match, group 1 becomes the key
        // and group 2 the value. A repeated key keeps the value from its last match.
        Map<String, String> parameters = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            final Pattern pattern = Pattern.compile(UsageTracker.decode(new byte[]{}, 0));
            final Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                final String name = matcher.group(1);
                final String value = matcher.group(2);
                parameters.put(name, value);
            }
        }
        return parameters;
    }

    /**
     * 只做地址追加使用
     *
     * @param url   地址
     * @param name  key
     * @param value values
     * @return url
     */
    public static String appendParam(String url, String name, String value) {
        String result = url;
        // A null or empty name leaves url untouched, so no pair is added.
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        String[] array = null;
        if (value != null) {
            String query = value;
            if (query.trim().length() > 0) {
                // split takes a regular expression and drops trailing empty strings. A value whose
                // only split match is at its end therefore yields one element and takes the plain
                // path.
                array = query.split(StringDecoder.decode(new byte[]{}, 62));
            }
        }

        if (array != null && array.length > 1) {
            result = appendQuery(url, name, array[0]);
            // The rest starts one character after the first piece, so this step expects the match
            // to be one character wide. For example, a 10-character value whose first piece is 3
            // characters continues from index 4.
            String query = value.substring(array[0].length() + 1);
            Map<String, String> params = parseQuery(query);
            // This is recursive: fillTemplate calls appendParam for each parsed pair, and a parsed
            // value that matches the split pattern is split again.
            result = UrlParamBuilder.fillTemplate(result, params);
        } else {
            result = appendQuery(url, name, value);
        }
        return result;
    }

    /**
     * 设置机型信息
     */
    public static void putDeviceInfo(Map<String, String> stringMap) {
        // A null map is ignored. All the puts share one catch, so an exception stops the remaining
        // puts but keeps the entries already added.
        if (stringMap == null) {
            return;
        }
        Context context;
        try {
            stringMap.put(UsageTracker.decode(new byte[]{}, 185), urlEncode(Build.VERSION.RELEASE));
            stringMap.put(UsageTracker.decode(new byte[]{}, 32), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            stringMap.put(StringDecoder.decode(new byte[]{}, 255), urlEncode(String.valueOf(Build.MANUFACTURER)));
            stringMap.put(StringDecoder.decode(new byte[]{}, 206), urlEncode(String.valueOf(System.currentTimeMillis())));
            // These values go in without urlEncode, unlike most of their neighbours.
            stringMap.put(StringDecoder.decode(new byte[]{}, 98), SystemUtils.getProductName());
            context = ContextManager.getInstance().getContext();
            // Display, locale, version, identifier, connection and layout values need a Context.
            // Without one from ContextManager, those keys are left out entirely.
            if (context != null) {
                stringMap.put(StringDecoder.decode(new byte[]{}, 33), urlEncode(String.valueOf(DeviceProfile.of(context).getPrimaryDimension())));
                stringMap.put(UsageTracker.decode(new byte[]{}, 194), urlEncode(String.valueOf(DeviceProfile.of(context).getSecondaryDimension())));
                stringMap.put(UsageTracker.decode(new byte[]{}, 12), urlEncode(DeviceProfile.of(context).getDisplayDescriptor()));
                stringMap.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(DeviceProfile.of(context).getScaleValue()));
                stringMap.put(UsageTracker.decode(new byte[]{}, 21), String.valueOf(DeviceProfile.of(context).getLocaleValue()));
                String versionCode = urlEncode(String.valueOf(DeviceParams.getInstance().getVersionCode()));
                stringMap.put(UsageTracker.decode(new byte[]{}, 220), versionCode);
                stringMap.put(UsageTracker.decode(new byte[]{}, 53), urlEncode(DeviceProfile.of(context).getHardwareId()));
                stringMap.put(StringDecoder.decode(new byte[]{}, 231), DeviceParams.getInstance().getHashedId());
                String optionalId = DeviceProfile.of(context).getOptionalId();
                if (!TextUtils.isEmpty(optionalId)) {
                    stringMap.put(UsageTracker.decode(new byte[]{}, 203), urlEncode(optionalId));
                }
                String secondaryId = DeviceParams.getInstance().getSecondaryId();
                if (!TextUtils.isEmpty(secondaryId)) {
                    stringMap.put(UsageTracker.decode(new byte[]{}, 60), urlEncode(secondaryId));
                }
                stringMap.put(StringDecoder.decode(new byte[]{}, 81), DeviceProfile.of(context).getConnectionType());
                stringMap.put(StringDecoder.decode(new byte[]{}, 112), String.valueOf(DeviceProfile.of(context).getSystemType()));
                stringMap.put(StringDecoder.decode(new byte[]{}, 19), String.valueOf(DeviceProfile.of(context).getDisplayScale()));
                stringMap.put(UsageTracker.decode(new byte[]{}, 234), DeviceProfile.of(context).getLayoutState());
            }
            // These fixed values are written whether or not a Context exists.
            stringMap.put(StringDecoder.decode(new byte[]{}, 132), String.valueOf(6100));
            stringMap.put(StringDecoder.decode(new byte[]{}, 39), UsageTracker.decode(new byte[]{}, 21));

            stringMap.put(UsageTracker.decode(new byte[]{}, 236), String.valueOf(3));
            stringMap.put(UsageTracker.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 255));

            stringMap.put(UsageTracker.decode(new byte[]{}, 118), urlEncode(String.valueOf(ContextManager.getInstance().getAppIdentifier())));
            // preferredId starts empty, so without a Context the fallback branch below always
            // runs.
            String preferredId = "";
            if (context != null) {
                preferredId = DeviceParams.getInstance().getPreferredId();
            }
            // An empty preferred id, or one equal to the decoded value, is replaced by the
            // AdConfigManager fallback. Given a Context, a flag of 1 if the permission is granted,
            // otherwise 0, is also stored. From API 23 checkSelfPermission is used; below that,
            // checkPermission with this process's pid and uid.
            if (TextUtils.isEmpty(preferredId) || UsageTracker.decode(new byte[]{}, 143).equals(preferredId)) {
                preferredId = AdConfigManager.getInstance().getFallbackId();
                int permission;
                if (context != null) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        permission = context.checkSelfPermission(UsageTracker.decode(new byte[]{}, 200));
                    } else {
                        permission = context.checkPermission(StringDecoder.decode(new byte[]{}, 125), Process.myPid(), Process.myUid());
                    }
                    stringMap.put(UsageTracker.decode(new byte[]{}, 78), String.valueOf(permission == PackageManager.PERMISSION_GRANTED ? 1 : 0));
                }
            }
            // If encoding throws, urlEncode returns its input, so a null fallback id is stored as
            // null rather than aborting the fill.
            stringMap.put(UsageTracker.decode(new byte[]{}, 178), urlEncode(preferredId));
            stringMap.put(UsageTracker.decode(new byte[]{}, 60), urlEncode(DeviceParams.getInstance().getUniqueId()));
            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getHardwareSerial()))) {
                stringMap.put(StringDecoder.decode(new byte[]{}, 149), String.valueOf(DeviceInfo.getHardwareSerial()));
            }
            String profileId = DeviceParams.getInstance().getProfileId();
            // Optional identifiers are added only when non-empty. The tracking flag additionally
            // needs a Context.
            if (!TextUtils.isEmpty(profileId)) {
                stringMap.put(StringDecoder.decode(new byte[]{}, 150), profileId);
            }
            String externalId = DeviceParams.getInstance().getExternalId();
            if (!TextUtils.isEmpty(externalId)) {
                stringMap.put(StringDecoder.decode(new byte[]{}, 140), urlEncode(externalId));
                if (context != null) {
                    stringMap.put(StringDecoder.decode(new byte[]{}, 30), String.valueOf(DeviceProfile.of(context).getTrackingFlag()));
                }
            }

            // These last four entries are added whether or not a Context exists.
            stringMap.put(UsageTracker.decode(new byte[]{}, 150), DeviceParams.getInstance().getRequestSerial());
            stringMap.put(StringDecoder.decode(new byte[]{}, 10), DeviceParams.getInstance().getAccessState());
            stringMap.put(UsageTracker.decode(new byte[]{}, 74), String.valueOf(DeviceParams.getInstance().getFormFactor()));
            stringMap.put(StringDecoder.decode(new byte[]{}, 102), String.valueOf(DeviceParams.getInstance().getServiceFlag()));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Falls back to the unencoded input when URLEncoder throws. URLEncoder throws
     * NullPointerException for a null value, so a null comes back as null.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, UsageTracker.decode(new byte[]{}, 176));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * 过滤key
     */
    public static Map<String, String> filterKeys(Map<String, String> param, String[] keys) {
        // Always returns a new map, which is empty for null or empty inputs. Keys missing from
        // param are skipped, a key mapped to null is copied with its null, and repeated keys in
        // the array rewrite the same entry.
        Map<String, String> res = new HashMap<>();
        if (param == null || param.isEmpty() || keys == null || keys.length <= 0) {
            return res;
        }
        for (String key : keys) {
            if (param.containsKey(key)) {
                res.put(key, param.get(key));
            }
        }
        return res;
    }

    public static String[] getEmptyStrings() {
        return emptyStrings;
    }
}
