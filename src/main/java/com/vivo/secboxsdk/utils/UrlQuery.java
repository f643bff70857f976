/*
 * Builds and parses URL query strings. buildQuery joins a map's entries, in its iteration order,
 * into key/value pairs, URL-encoding non-empty keys and values and then encoding the whole joined
 * string again. parseQuery takes the text after a separator and splits it into pairs without
 * decoding them.
 */
package com.vivo.secboxsdk.utils;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stringguard.util.text.codec.impl.StringDecoder;
import stringguard.util.text.codec.impl.UsageTracker;

public final class UrlQuery {

    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Null or empty keys and values skip encoding; StringBuilder then appends a null value
            // as "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, UsageTracker.decodeBytes(new byte[0], 11));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.pageConfig(new byte[0], 212));
            }
            // The last entry uses a different joiner and gets no trailing separator; an empty map
            // yields an empty string.
            if (i == keys.size() - 1) {
                sb.append(key);
                sb.append(UsageTracker.decodeBytes(new byte[0], 235));
                sb.append(value);
            } else {
                sb.append(key);
                sb.append(UsageTracker.decodeBytes(new byte[0], 97));
                sb.append(value);
                sb.append(StringDecoder.pageConfig(new byte[0], 108));
            }
        }
        // This second pass also encodes the separators and re-encodes what the first pass
        // produced, so recovering the pairs takes two decodes.
        return URLEncoder.encode(sb.toString(), StringDecoder.pageConfig(new byte[0], 179));
    }

    /**
     * Parses the part of the query after the separator into an ordered map.
     * Returns null when the query is malformed (too many parts or a duplicate key).
     */
    public static Map<String, String> parseQuery(String query) {
        String[] param;
        Map<String, String> params = new LinkedHashMap<>();
        // Null or empty input gives an empty map, not null.
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        String queryPart = null;
        // With limit 2 only the first match splits, so later matches stay inside queryPart;
        // nothing after the separator leaves queryPart empty and returns an empty map.
        if (query.contains(StringDecoder.pageConfig(new byte[0], 62)) && (param = query.split(UsageTracker.decodeBytes(new byte[0], 39), 2)) != null && 2 == param.length) {
            queryPart = param[1];
        }
        if (TextUtils.isEmpty(queryPart)) {
            return params;
        }
        Scanner scanner = null;
        try {
            Scanner newScanner = new Scanner(queryPart);
            scanner = newScanner;
            newScanner.useDelimiter(UsageTracker.decodeBytes(new byte[0], 41));
            while (scanner.hasNext()) {
                // A token without a match becomes a key with an empty value.
                String[] kv = scanner.next().split(StringDecoder.pageConfig(new byte[0], 33), 2);
                if (kv.length > 2) {
                    throw new SecBoxCipherException(UsageTracker.decodeBytes(new byte[0], 230), -1000);
                }
                String key = kv[0];
                String emptyValue = "";
                String value = kv.length == 1 ? emptyValue : kv[1];
                // A repeated key aborts the whole parse rather than overwriting the earlier value.
                if (params.containsKey(key)) {
                    throw new SecBoxCipherException(StringDecoder.pageConfig(new byte[0], 114), -1000);
                }
                params.put(key, value);
            }
            if (scanner != null) {
                scanner.close();
            }
            return params;
        } catch (Exception e) {
            // Only the message is logged, without the stack trace.
            Logger.error(StringDecoder.pageConfig(new byte[0], 231), UsageTracker.decodeBytes(new byte[0], 175) + e.getMessage());
            if (scanner != null) {
                scanner.close();
                return null;
            }
            return null;
        } catch (Throwable throwable) {
            if (scanner != null) {
                scanner.close();
            }
            throw throwable;
        }
    }
}
