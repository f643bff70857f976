/*
 * Turns a second count into hour, minute and second fields, each zero-padded below 10 and joined
 * with fixed decoded separators.
 */
package com.vivo.mobilead.util;

import stringguard.core.core.codec.codec.StringDecoder;
import stringguard.core.core.codec.codec.UsageTracker;

/**
 * Utility class for processing time.
 */

public final class DurationFormatter {

    /**
     * 格式化时间（秒）
     * @param seconds 秒数
     * @return 几时几分几秒
     */
    public static String formatDuration(long seconds) {
        // Zero or negative input yields an empty string rather than a zero duration.
        if (seconds <= 0) {
            return "";
        }
        try {
            StringBuilder sBuilder = new StringBuilder();
            // 3600 = 60*60
            int hour = (int) seconds / 3600;
            // Under an hour the hour field is left out entirely. For 3725 seconds, hour is 1, so
            // padding, 1 and a separator are appended.
            if (hour >= 1) {
                if (hour < 10) {
                    sBuilder.append(UsageTracker.decode(new byte[]{}, 149));
                }
                sBuilder.append(hour);
                sBuilder.append(StringDecoder.decode(new byte[]{}, 12));
            }

            // 60 = 60*1
            int minute = (int) (seconds - hour * 3600) / 60;
            // For 3725 seconds, minute = (3725 - 3600) / 60 = 2. A zero minute appends a fixed
            // decoded string in place of the number and its separator.
            if (minute >= 1) {
                if (minute < 10) {
                    sBuilder.append(UsageTracker.decode(new byte[]{}, 188));
                }
                sBuilder.append(minute);
                sBuilder.append(StringDecoder.decode(new byte[]{}, 236));
            } else {
                sBuilder.append(StringDecoder.decode(new byte[]{}, 241));
            }

            // What remains after hours and minutes: 3725 - 3600 - 120 = 5, which is appended after
            // padding.
            int second = (int) (seconds - hour * 3600 - minute * 60);
            if (second >= 1) {
                if (second < 10) {
                    sBuilder.append(UsageTracker.decode(new byte[]{}, 14));
                }
                sBuilder.append(second);
            } else {
                sBuilder.append(StringDecoder.decode(new byte[]{}, 241));
            }
            return sBuilder.toString();
        } catch (Exception e) {
            // Any failure while building the string gives the same empty result as non-positive
            // input.
            return "";
        }
    }

}
