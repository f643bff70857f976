/*
 * Turns the values of a string map into one URL-encoded signing string, and every failure is
 * logged and yields an empty string. encodeMap is the only public entry. It URL-decodes each value
 * in mapValuesToList, sorts the values in encodeSortedList, and hands them to encodeAndSign.
 * encodeAndSign joins them with a separator, calls stripSupplementaryChars to drop four-byte UTF-8
 * sequences, passes the result through Wave.waveStringNet and URL-encodes it. Map keys never reach
 * the output, so only the set of values matters.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.text.codec.strings.decoder.StringDecoder;
import util.text.codec.strings.decoder.UsageTracker;

public class UrlParamEncoder {

    /**
     * Each value gets a decoded separator string in front of it, and a null value counts as empty,
     * so {"a", null} becomes separator+"a"+separator. A further decoded prefix is added before the
     * Wave transform, and the final URL encoding uses a decoded charset name. Any Throwable,
     * including one from Wave, returns an empty string.
     */
    private static String encodeAndSign(Context context, Object... values) {
        if (context == null || values == null) {
            Logger.e(StringDecoder.pageConfig(new byte[0], 24), UsageTracker.decode(new byte[0], 38));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (values != null) {
                for (Object value : values) {
                    if (value == null) {
                        value = "";
                    }
                    stringBuffer.append(UsageTracker.decode(new byte[0], 3));
                    stringBuffer.append(value.toString());
                }
            }
            return URLEncoder.encode(UsageTracker.decode(new byte[0], 1) + Wave.waveStringNet(stripSupplementaryChars(stringBuffer.toString())), StringDecoder.pageConfig(new byte[0], 185));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * A null map logs with a stack trace and returns an empty string, and an empty map also gives
     * an empty string through encodeSortedList.
     */
    public static String encodeMap(Context context, HashMap<String, String> params) {
        if (params == null) {
            Logger.e(StringDecoder.pageConfig(new byte[0], 103), StringDecoder.pageConfig(new byte[0], 71), new Throwable());
            return "";
        }
        return encodeSortedList(context, mapValuesToList(params, true));
    }

    private static String encodeSortedList(Context context, ArrayList<String> values) {
        if (values == null || values.size() <= 0) {
            return "";
        }
        // Sorting removes the dependence on HashMap iteration order, so equal value sets always
        // sign the same, for example ["b","a"] becomes ["a","b"].
        Collections.sort(values);
        String[] valueArray = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            valueArray[i] = values.get(i);
        }
        return encodeAndSign(context, valueArray);
    }

    /**
     * The text is encoded with a decoded charset name and then copied byte by byte, leaving out
     * any four-byte sequence.
     */
    private static List<Byte> getBytes(String text) throws UnsupportedEncodingException {
        ArrayList result = new ArrayList();
        byte[] bytes = text.getBytes(UsageTracker.decode(new byte[0], 119));
        int length = bytes.length;
        int i = 0;
        while (i < length) {
            byte b = bytes[i];
            // skip four-byte UTF-8 sequences (lead byte 11110xxx)
            if ((b & 248) == 240 && length - i >= 4) {
                // This step plus the i++ below moves past all four bytes, so F0 9F 98 80 41 yields
                // only 41. A lead byte with fewer than four bytes left is kept.
                i += 3;
            } else {
                result.add(Byte.valueOf(b));
            }
            i++;
        }
        return result;
    }

    /**
     * If decoding fails, for example on malformed input like "%zz", the exception is caught before
     * the assignment, so the raw value is kept.
     */
    private static ArrayList<String> mapValuesToList(HashMap<String, String> params, boolean urlDecode) {
        ArrayList<String> values = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (urlDecode) {
                    try {
                        value = URLDecoder.decode(value, UsageTracker.decode(new byte[0], 90));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
        }
        return values;
    }

    private static String stripSupplementaryChars(String text) {
        try {
            List<Byte> bytes = getBytes(text);
            byte[] byteArray = new byte[bytes.size()];
            for (int i = 0; i < byteArray.length; i++) {
                byteArray[i] = bytes.get(i).byteValue();
            }
            // Any exception here returns an empty string, which encodeAndSign then signs as if the
            // joined values were empty.
            return new String(byteArray, StringDecoder.pageConfig(new byte[0], 134));
        } catch (Exception e) {
            Logger.e(UsageTracker.decode(new byte[0], 69), e.getMessage(), new Throwable());
            return "";
        }
    }
}
