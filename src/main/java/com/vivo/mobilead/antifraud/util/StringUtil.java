/*
 * String helpers: null-aware emptiness checks, random lowercase text, hex conversion, bitwise byte
 * inversion, and id creation. encodeInvertedHex inverts bytes before hex-encoding them, while
 * decodeString parses hex before inverting. Both convert between String and bytes with the
 * platform default charset.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import stringvault.runtime.internal.decode.impl.StringDecoder;
import stringvault.runtime.internal.decode.impl.StringDecoder2;

public final class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Text that is only whitespace counts as blank, e.g. "  " trims to "" and gives true.
     */
    private static boolean isBlank(String text) {
        return StringUtil.isEmpty(StringUtil.trimToNull(text));
    }

    private static boolean isNotBlank(String text) {
        return !StringUtil.isBlank(text);
    }

    /**
     * Returns null only for null input; whitespace-only text becomes "" rather than null.
     */
    private static String trimToNull(String text) {
        return text == null ? null : text.trim();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static String randomLetters(int length) {
        char[] random = new char[length];
        Random generator = new Random();
        int i = 0;
        while (i < length) {
            // nextInt(26) yields 0..25, and adding 97 maps that onto 'a'..'z', e.g. 3 becomes 100,
            // which is 'd'. A negative length throws when the array is created.
            random[i] = (char) (generator.nextInt(26) + 97);
            i++;
        }
        return new String(random);
    }

    public static boolean isNotEmpty(String text) {
        return !StringUtil.isEmpty(text);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        int length = bytes.length;
        int index = 0;
        while (index < length) {
            int value = bytes[index];
            // Bytes are sign-extended, so one pass adds 256 to negatives, e.g. -1 becomes 255 and
            // prints "ff"; values never start below -128.
            while (value < 0) {
                value += 256;
            }
            // Values 0..15 print a single hex digit, so they get a decoded prefix first.
            if (value < 16) {
                builder.append(StringDecoder.decode(new byte[]{}, 27));
            }
            builder.append(Integer.toString(value, 16));
            ++index;
        }
        return builder.toString();
    }

    private static byte[] hexToBytes(String text) {
        byte[] bytes = text.getBytes();
        int length = bytes.length;
        // Expects an even count of hex digits. With an odd count, the last two-character read runs
        // past the end and throws.
        byte[] values = new byte[length / 2];
        int index = 0;
        while (index < length) {
            String temp = new String(bytes, index, 2);
            // parseInt("ff", 16) is 255, which the cast turns into byte -1.
            values[index / 2] = (byte) Integer.parseInt(temp, 16);
            index += 2;
        }
        return values;
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] values = new byte[bytes.length];
        int index = 0;
        while (index < bytes.length) {
            // Bitwise NOT flips every bit, e.g. 0x41 becomes 0xBE, and applying it twice gives
            // back the input.
            values[index] = (byte) (~bytes[index]);
            index += 1;
        }
        return values;
    }

    /**
     * Repeats toHex's loop on the inverted bytes but takes its padding prefix from a different
     * decoder call.
     */
    private static String encodeInvertedHex(String text) {
        byte[] values = StringUtil.invertBytes(text.getBytes());
        StringBuilder builder = new StringBuilder(values.length * 2);
        int length = values.length;
        int index = 0;
        while (index < length) {
            int value = values[index];
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                builder.append(StringDecoder2.decode(new byte[]{}, 165));
            }
            builder.append(Integer.toString(value, 16));
            ++index;
        }
        return builder.toString();
    }

    // Parses a hex string and inverts every byte
    public static String decodeString(String value) {
        // Example: "be" parses to 0xBE, which inverts to 0x41 before the bytes are read with the
        // default charset.
        return new String(StringUtil.invertBytes(StringUtil.hexToBytes(value)));
    }

    public static String createUniqueId() {
        // The format receives the current epoch milliseconds and a random number from 0 to 99999.
        // A fixed locale keeps the number formatting the same on every device.
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 7), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    /**
     * TextUtils.equals treats two nulls as equal and a single null as unequal.
     */
    public static boolean isEqual(String text1, String text2) {
        return TextUtils.equals(text1, text2);
    }
}
