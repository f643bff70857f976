/*
 * Computes a request signature. The upper-cased HTTP method, the URL path and a canonical query
 * string are joined with "\r" and hashed to hex by DigestUtil. The query is made canonical by
 * URL-encoding the values, sorting the keys and appending a fixed suffix, so the signature does
 * not depend on the order of the caller's map.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.UsageTracker;

/**
 * 网络请求签名类
 */
public class RequestSigner {

    /**
     * 签名方法
     *
     * @param method     POST/GET
     * @param requestUri url
     * @param params     需要的参数集合，key/value
     * @return 签名后的字符串
     */
    public static String sign(String method, String requestUri,
                              Map<String, String> params) throws Exception {
        // A malformed requestUri throws here; only the path is signed, so host and any query in
        // the URI do not affect the result.
        URL url = new URL(requestUri);
        String path = url.getPath();
        LogUtil.logInfo(UsageTracker.timer(new byte[]{},232), StringDecoder.pageConfig(new byte[]{},91) + path);
        // Example: method "post", path "/a" and params {b="x y", a="1"} give "POST\r/a\r" followed
        // by a, the key-value separator, 1, the pair separator, b, the separator, x+y, and finally
        // the fixed suffix.
        String signStr = method.toUpperCase() + "\r" + path + "\r" + buildQuery(params);
        return DigestUtil.toHexDigest(signStr);
    }

    /**
     * 请求参数拼接
     *
     * @param params 需要的参数集合
     * @return 拼接后的字符串
     */
    private static String buildQuery(Map<String, String> params)
            throws Exception {

        // TreeMap orders keys in natural String order, which makes the output stable regardless of
        // the input map type.
        SortedMap<String, String> sort = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null or empty values are kept unencoded; a null value is later appended by
                // StringBuilder as the text "null".
                if (TextUtils.isEmpty(entry.getValue())) {
                    value = entry.getValue();
                } else {
                    value = URLEncoder.encode(entry.getValue(),
                            StringDecoder.pageConfig(new byte[]{},53));
                }

                sort.put(entry.getKey(), value);
            }

            for (Map.Entry<String, String> entry : sort.entrySet()) {
                if (sb.length() > 0) {
                    // The pair separator goes only between pairs, never before the first one.
                    sb.append(StringDecoder.pageConfig(new byte[]{},60));
                }
                sb.append(entry.getKey()).append(UsageTracker.timer(new byte[]{},183)).append(entry.getValue());
            }

            // The fixed trailing text is appended after all pairs, even when params is empty, so
            // it is always part of the digest input.
            sb.append(UsageTracker.timer(new byte[]{},57)).append(StringDecoder.pageConfig(new byte[]{},195)).append(StringDecoder.pageConfig(new byte[]{},205)).append(StringDecoder.pageConfig(new byte[]{},23));
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is wrapped in a plain Exception, matching the throws clause of
            // sign.
            throw new Exception(e);
        }

        return sb.toString();
    }
}
