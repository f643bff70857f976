/*
 * Static helpers that turn URLs and request bodies into parameter maps, sign those maps,
 * substitute macros in landing-page URLs, and handle small encoding and I/O jobs. parseQueryParams
 * feeds requestAndAppend and requestWithMergedParams, which pass the map to RequestSigner.sign.
 * requestAndAppend then adds the signature back to the URL through appendQueryParam, which calls
 * urlEncode. The class keeps no fields, so calls need no particular order. fillTemplate reads only
 * its arguments and the AdConfigManager singleton. Every separator, key and charset name is
 * produced at call time by StringDecoder.pageConfig or UsageTracker.decode.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdDimensions;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import guard.strings.strings.decode.decode.StringDecoder;
import guard.strings.strings.decode.decode.UsageTracker;

/**
 * http请求工具
 */
public class HttpUtils extends AbstractTask {


    /**
     * Parses a URL or body string into a mutable key-to-value map and never returns null, so
     * callers may merge into the result. When check is true, each value is URL-decoded.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static HashMap parseQueryParams(String url, boolean check) {
        HashMap<String, String> map = new HashMap<String, String>();
        // A null or empty input gives an empty map and skips the warning below.
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // Input without the first marker is treated as the bare parameter string, which lets
        // request bodies go through the same path as URLs.
        String param = url;
        if (url.contains(StringDecoder.pageConfig(new byte[]{}, 155))) {
            try {
                String[] parts = url.split(StringDecoder.pageConfig(new byte[]{}, 57));
                // If the split yields a single element, this index throws, and the catch below
                // turns that into an empty parameter string.
                param = parts[1];
            } catch (Exception e) {
                e.printStackTrace();
                param = "";
            }
        }
        // Without the pair marker nothing is parsed, and the method returns an empty map after
        // logging.
        if (!TextUtils.isEmpty(param) &&
                param.contains(StringDecoder.pageConfig(new byte[]{}, 204))) {
            String[] parts = param.split(StringDecoder.pageConfig(new byte[]{}, 104));
            for (String qParam : parts) {
                // String.split takes a regex and drops trailing empty strings, so a pair whose
                // value part is empty comes back as one element and takes the length == 1 branch.
                String[] singleParam = qParam.split(UsageTracker.decode(new byte[]{}, 221));
                if (singleParam.length > 1) {
                    if (TextUtils.isEmpty(singleParam[1])) {
                        singleParam[1] = "";
                    }
                    String finalParam = singleParam[1];
                    if (check) {
                        try {
                            // If decoding throws, the raw value is kept.
                            finalParam = URLDecoder.decode(finalParam,
                                    StringDecoder.pageConfig(new byte[]{}, 254));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A key that appears twice keeps the value of its last occurrence.
                    map.put(singleParam[0], finalParam);
                } else if (singleParam.length == 1) {
                    map.put(singleParam[0], "");
                }
            }
        } else {
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 67),
                    UsageTracker.decode(new byte[]{}, 21));
        }
        return map;
    }


    /**
     * URL-encodes with a decoded charset name. On any exception it logs a warning and returns the
     * input unchanged, so callers never get an exception back.
     */
    public static String urlEncode(String url) {
        String param = "";
        try {
            param = URLEncoder.encode(url,
                    StringDecoder.pageConfig(new byte[]{}, 219));
        } catch (Exception e) {
            param = url;
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 248),
                    StringDecoder.pageConfig(new byte[]{}, 63), e);
        }
        return param;
    }

    /**
     * Signs the URL's own decoded parameters and appends the signature as one more query
     * parameter. On any failure the original URL is returned unsigned.
     */
    public static String requestAndAppend(String url) {
        HashMap params = parseQueryParams(url, true);
        String mad = "";
        try {
            // The signature covers only the parameters already in the URL, because it is computed
            // before the new parameter is appended.
            mad = RequestSigner.sign(
                    UsageTracker.decode(new byte[]{}, 31), url, params);
            String TAG = StringDecoder.pageConfig(new byte[]{}, 100);
            LogUtil.logInfo(TAG,
                    StringDecoder.pageConfig(new byte[]{}, 246) + mad);
            return appendQueryParam(url,
                    StringDecoder.pageConfig(new byte[]{}, 206),
                    mad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }

    /**
     * Returns the value paired with a fixed name inside one entry of the map, or key itself as the
     * default when nothing matches.
     */
    @SuppressWarnings({"iterator", "Convert2streamapi", "UseBulkOperation"})
    public static String findParamValue(Map<String, String> clickArea, String key) {
        String finalParam = key;
        // A null map throws NullPointerException here, since nothing catches it.
        String s = clickArea.get(
                UsageTracker.decode(new byte[]{}, 231));

        // A missing entry skips the search, so the default is returned.
        if (s != null) {
            String[] paramsStr = s.split(UsageTracker.decode(new byte[]{}, 221));
            // Starts at 1, so the segment before the first separator is never examined. With three
            // segments, only the second and third are tried.
            for (int i = 1; i < paramsStr.length; i++) {
                String[] params = paramsStr[i].trim().split(StringDecoder.pageConfig(new byte[]{}, 30));
                // Segments that split into more or fewer than two parts are ignored, and the first
                // match wins.
                if (params.length == 2) {
                    if (params[0].equals(UsageTracker.decode(new byte[]{}, 183))) {
                        finalParam = params[1];
                        break;
                    }
                }
            }
        }
        return finalParam;
    }

    /**
     * Joins key and URL-encoded value to the URL. Which joiner is used depends on whether the URL
     * already contains a decoded marker. The key itself is not encoded.
     */
    public static String appendQueryParam(String originalUrl,
                                          String key, String value) {
        return originalUrl.contains(StringDecoder.pageConfig(new byte[]{}, 167)) ?
                originalUrl + UsageTracker.decode(new byte[]{}, 33)
                        + key + UsageTracker.decode(new byte[]{}, 66)
                        + urlEncode(value) :
                originalUrl + StringDecoder.pageConfig(new byte[]{}, 77)
                        + key + StringDecoder.pageConfig(new byte[]{}, 206)
                        + urlEncode(value);
    }

    /**
     * 通过该方法获取http请求的入参签名
     */
    public static String requestWithMergedParams(String originalUrl, boolean checkOriginalUrl,
                                                 String originalBody, boolean checkOriginalBody) {
        // URL and body are parsed separately, each with its own decode flag.
        HashMap paramsUrl = parseQueryParams(originalUrl, checkOriginalUrl);
        HashMap paramsBody = parseQueryParams(originalBody, checkOriginalBody);
        String mad = "";
        try {
            if (paramsUrl != null && paramsBody != null) {
                // parseQueryParams never returns null, so this merge always runs. A body parameter
                // overwrites a URL parameter with the same key.
                paramsUrl.putAll(paramsBody);
            }
            // The unparsed originalUrl is signed along with the merged map.
            mad = RequestSigner.sign(
                    StringDecoder.pageConfig(new byte[]{}, 55), originalUrl, paramsUrl);

            String TAG = UsageTracker.decode(new byte[]{}, 37);
            LogUtil.logInfo(TAG,
                    UsageTracker.decode(new byte[]{}, 95) + mad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Holds the empty string if signing threw.
        return mad;
    }

    /**
     * 通过该方法获取http请求的入参签名
     */
    public static void requestAndStoreResult(String url, Map<String, String> fileMap) {
        // Signs the caller's map and then writes the signature into that same map, so fileMap is
        // changed in place.
        String signResult = "";
        try {
            signResult = RequestSigner.sign(
                    UsageTracker.decode(new byte[]{}, 195), url, fileMap);
            String TAG = StringDecoder.pageConfig(new byte[]{}, 159);
            LogUtil.logInfo(TAG,
                    StringDecoder.pageConfig(new byte[]{}, 31)
                    + signResult);
            // This runs after signing, so the signature never covers its own entry. If sign
            // throws, the map is left unchanged.
            fileMap.put(
                    UsageTracker.decode(new byte[]{}, 217),
                    signResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将宏进行实际数据的替换
     */
    public static String fillTemplate(String landingPage, long downtime, int accsessType, float clickArea00,
                                      float clickArea01, float clickArea10, float clickArea11,
                                      float clickArea20, float clickArea21, float clickArea30, float clickArea31,
                                      AdDimensions dimensions, int limit, String uniqueId, String advrequestid, String reqid, String oaid, String gaid) {

        // Replaces each macro whose marker appears in landingPage. String.replace is literal and
        // replaces every occurrence. A null landingPage throws NullPointerException on the first
        // contains check.
        String sendLandingPage = landingPage;

        // Identifier macros are filled only when limit is 2. With any other limit, they stay in
        // the returned URL.
        if (2 == limit) {
            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 35))) {
                // Inside this branch the value is always the string "2".
                sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 224),
                        urlEncode(limit + ""));
            }
            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 115))) {
                String mac = urlEncode(uniqueId);
                sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 81),
                        mac);
            }
            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 63))) {
                String requestId = urlEncode(advrequestid);
                sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 90),
                        requestId);
            }
            if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 55))) {
                String replyId = urlEncode(reqid);
                sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 157),
                        replyId);
            }
            if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 131))) {
                String gadId = urlEncode(oaid);
                sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 50),
                        gadId);
            }
        }

        // downtime becomes decimal text before encoding, so 1500 becomes "1500".
        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 226))) {
            String current = urlEncode(downtime + "");
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 108),
                    current);
        }

        if (sendLandingPage.contains(UsageTracker.decode(new byte[]{},
                26))) {
            // The token from AdConfigManager is inserted without URL encoding, unlike the other
            // values in this method.
            String token = AdConfigManager.getInstance().getUrlToken();
            sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{},
                    182), token);
        }

        if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 154))) {
            String token = urlEncode(accsessType + "");
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 83),
                    token);
        }

        // Coordinates are inserted as plain float text without encoding, so 12.5f becomes "12.5".
        // This first pair of macros receives clickArea10 and clickArea11.
        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 77))) {
            String clickA00Pos = String.valueOf(clickArea10);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 115),
                    clickA00Pos);
        }

        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 141))) {
            String clickA01Pos = String.valueOf(clickArea11);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 66),
                    clickA01Pos);
        }

        // This pair receives clickArea00 and clickArea01, so the argument order differs from the
        // macro order.
        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 37))) {
            String clickA10Pos = String.valueOf(clickArea00);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 12),
                    clickA10Pos);
        }

        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 122))) {
            String clickA11Pos = String.valueOf(clickArea01);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 130),
                    clickA11Pos);
        }

        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 118))) {
            String clickA20Pos = String.valueOf(clickArea20);
            sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 225),
                    clickA20Pos);
        }

        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{},
                21))) {
            String clickA21Pos = String.valueOf(clickArea21);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 82),
                    clickA21Pos);
        }

        if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 218))) {
            String clickA30Pos = String.valueOf(clickArea30);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 224),
                    clickA30Pos);
        }

        if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 65))) {
            String clickA31Pos = String.valueOf(clickArea31);
            sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 44),
                    clickA31Pos);
        }


        // With dimensions present, five macros are filled from it. Without them, only the validity
        // macro is replaced, and its value is "false".
        if (dimensions != null) {
            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 86))) {
                String clickA31Pos = String.valueOf(dimensions.isValid());
                sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 226),
                        clickA31Pos);
            }
            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 138))) {
                String clickA31Pos = String.valueOf(dimensions.getMaxScale());
                sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 236),
                        clickA31Pos);
            }
            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 44))) {
                String clickA31Pos = String.valueOf(dimensions.getMinScale());
                sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 173),
                        clickA31Pos);
            }
            if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 206))) {
                String clickA31Pos = String.valueOf(dimensions.getHeight());
                sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 166),
                        clickA31Pos);
            }

            if (sendLandingPage.contains(UsageTracker.decode(new byte[]{}, 172))) {
                String clickA31Pos = String.valueOf(dimensions.getWidth());
                sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 62),
                        clickA31Pos);
            }

        } else if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 53))) {
            String valid = String.valueOf(false);
            sendLandingPage = sendLandingPage.replace(StringDecoder.pageConfig(new byte[]{}, 84),
                    valid);
        }

        if (sendLandingPage.contains(StringDecoder.pageConfig(new byte[]{}, 117))) {
            // An empty or null gaid leaves its macro in the URL.
            if (!TextUtils.isEmpty(gaid)) {
                sendLandingPage = sendLandingPage.replace(UsageTracker.decode(new byte[]{}, 87), gaid);
            }
        }

        return sendLandingPage;
    }

    @SuppressWarnings("iterator")
    public static String mapToJsonString(HashMap<String, String> params) {
        // Returns the JSON text of the map's non-empty entries. The result is "" for a null or
        // empty map, or when any put throws.
        JSONObject jsonObject = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                for (Map.Entry<String, String> map : params.entrySet()) {
                    String key = map.getKey();
                    String value = map.getValue();

                    // Pairs with an empty key or empty value are skipped, not written as empty
                    // strings.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed put discards entries already written and returns "".
                            return "";
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return jsonObject.toString();
        } else {
            return "";
        }

    }

    /**
     * list转map
     */
    @SuppressWarnings({"iterator", "UseBulkOperation"})
    public static Map<String, String> mapListToMap(Map<String, List<String>> requestHeaderMap) {
        // Flattens a header-style map to one value per key by taking each list's first element.
        Map<String, String> newMap = new HashMap<>();
        if (requestHeaderMap != null && requestHeaderMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : requestHeaderMap.entrySet()) {
                // Entries with a null key are dropped.
                if (entry.getKey() != null) {
                    // Requires a non-empty list for every non-null key. An empty list throws
                    // IndexOutOfBoundsException and a null list throws NullPointerException, and
                    // neither is caught.
                    newMap.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return newMap;
    }


    /**
     * Base64-encodes the key's bytes in the platform default charset. NO_WRAP keeps the output on
     * a single line. On any exception, including a null key, it logs and returns the input
     * unchanged.
     */
    public static String base64Encode(String key) {
        String keyString = key;
        try {
            byte[] bytes = Base64.encode(key.getBytes(), Base64.NO_WRAP);
            keyString = new String(bytes,
                    StringDecoder.pageConfig(new byte[]{}, 244));
        } catch (Exception e) {
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 66),
                    StringDecoder.pageConfig(new byte[]{}, 153),
                    e);
        }
        return keyString;
    }

    /**
     * Sets a socket factory from a fresh SSLContext on the connection. Passing null key managers,
     * trust managers and random source makes init use the platform defaults. Any exception leaves
     * the connection's factory as it was.
     */
    public static void useDefaultSslFactory(HttpsURLConnection httpsURLConn) {
        try {
            SSLContext sslContext = SSLContext.getInstance(
                    StringDecoder.pageConfig(new byte[]{}, 215));
            sslContext.init(null, null, null);
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            httpsURLConn.setSSLSocketFactory(ssf);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

    }


    /**
     * Returns its argument unchanged.
     */
    public static String identity(String value) {
        return value;
    }

    /**
     * Reads the stream to its end in 8 KiB chunks and returns every byte read. The stream is not
     * closed here, so closing it stays with the caller. Read failures propagate as IOException.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 8 * 1024;
        byte[] buf = new byte[bufLen];
        int readLen;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // read returns -1 only at end of stream. A read of 0 bytes writes nothing and loops
            // again.
            while ((readLen = inputStream.read(buf, 0, bufLen)) != -1) {
                outputStream.write(buf, 0, readLen);
            }

            // toByteArray never returns null, so this returns a fresh copy of the buffer, which is
            // empty for an empty stream.
            if (outputStream.toByteArray() != null) {
                return outputStream.toByteArray();
            }
            return new byte[0];
        } finally {
            // Flushing a ByteArrayOutputStream has no effect, and the buffer is not reused after
            // return.
            outputStream.flush();
        }
    }
}
