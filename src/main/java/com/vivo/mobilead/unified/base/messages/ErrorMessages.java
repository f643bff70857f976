/*
 * Maps integer SDK error codes to message text and turns codes into prefixed codes. Each parseCode
 * method puts a decoded prefix in front of the code's decimal digits and parses the joined text
 * back to an int. If that fails, it returns the input code. Both message lookups share one static
 * SparseArray, which they fill on first use. getMessage falls back to a decoded text, while
 * getMessageOrDefault falls back to the caller's default.
 */
package com.vivo.mobilead.unified.base.messages;

import android.text.TextUtils;
import android.util.SparseArray;

import util.strings.codec.runtime.impl.StringDecoder;
import util.strings.codec.runtime.impl.StringDecoder2;

public class ErrorMessages {
    /**
     * Shared cache of message text keyed by error code; initMessages fills it only while it is
     * empty.
     */
    private static SparseArray<String> messages = new SparseArray<String>();

    /**
     * Any failure leaves the code unchanged, such as a prefix that is not numeric or joined digits
     * past Integer.MAX_VALUE (NumberFormatException). The B, C, D and F variants differ only in
     * the prefix they decode.
     */
    public static int parseCodeA(int errorCode) {
        int code = errorCode;
        try {
            String prefix = StringDecoder.pageConfig(new byte[]{}, 31);
            // String concatenation, not arithmetic: with a prefix of "9", code 7 would become "97"
            // and so 97.
            code = Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
        }
        return code;
    }

    public static int parseCodeB(int errorCode) {
        int code = errorCode;
        try {
            String prefix = StringDecoder2.decodeBytes(new byte[]{}, 221);
            code = Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
        }
        return code;
    }

    public static int parseCodeC(int errorCode) {
        int code = errorCode;
        try {
            String prefix = StringDecoder2.decodeBytes(new byte[]{}, 204);
            code = Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
        }
        return code;
    }

    public static int parseCodeD(int errorCode) {
        int code = errorCode;
        try {
            String prefix = StringDecoder2.decodeBytes(new byte[]{}, 0);
            code = Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
        }
        return code;
    }

    public static String getMessage(int errorCode) {
        // An empty cache triggers the fill, so the first lookup through either getter populates it
        // for both.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(errorCode);
        // Codes with no entry, or with an empty entry, get the decoded fallback text instead of
        // null.
        return TextUtils.isEmpty(msg) ? StringDecoder.pageConfig(new byte[]{}, 115) : msg;
    }

    public static int parseCodeF(int errorCode) {
        int code = errorCode;
        try {
            String prefix = StringDecoder.pageConfig(new byte[]{}, 172);
            code = Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
        }
        return code;
    }

    public static String getMessageOrDefault(int errorCode, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(errorCode);
        // Unlike getMessage, a missing entry returns defaultMsg as given, which may be null.
        return TextUtils.isEmpty(msg) ? defaultMsg : msg;
    }

    /**
     * Puts nine fixed entries: codes 2, 4, 5 and 20001 to 20007 without 20004.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder2.decodeBytes(new byte[]{}, 113));
        messages.put(4, StringDecoder2.decodeBytes(new byte[]{}, 18));
        messages.put(5, StringDecoder2.decodeBytes(new byte[]{}, 250));
        messages.put(20001, StringDecoder2.decodeBytes(new byte[]{}, 236));
        messages.put(20002, StringDecoder.pageConfig(new byte[]{}, 216));
        messages.put(20003, StringDecoder2.decodeBytes(new byte[]{}, 45));
        messages.put(20005, StringDecoder.pageConfig(new byte[]{}, 28));
        messages.put(20006, StringDecoder.pageConfig(new byte[]{}, 199));
        messages.put(20007, StringDecoder2.decodeBytes(new byte[]{}, 33));
    }

    /** The SDK error code of a server code, as the response parsers make it ({@link #parseCodeD(int)}). */
    public static int getErrorCode(int errorCode) {
        return parseCodeD(errorCode);
    }
}
