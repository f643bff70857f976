/*
 * Builds tracking key strings and reads single-character flags from a flag string.
 * buildTrackingKey formats prefix, value, current time and suffix, then prepends three decoded
 * pieces. Each piece is chosen by comparing one random percent against a configured threshold. The
 * flag checks index the string by position.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import runtime.util.strings.codec.impl.StringDecoder;
import runtime.util.strings.codec.impl.UsageTracker;

@SuppressLint({"DefaultLocale"})
public class TrackingKeyBuilder {
    // One shared generator, seeded at class load, supplies the percent for every key.
    private static final Random random = new Random(System.currentTimeMillis());

    private static int getIntConfig(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String buildTrackingKey(String value, String prefix, String suffix) {
        // The argument order prefix, value, time, suffix must match the format's placeholders.
        String format = String.format(UsageTracker.timer(new byte[]{},26), new Object[]{prefix, value, Long.valueOf(System.currentTimeMillis()), suffix});
        // The percent falls in 0..99 because nextDouble is in [0,1). For example, 0.537 becomes
        // 53.
        int percent = (int) (random.nextDouble() * 100.0d);
        StringBuilder sb = new StringBuilder();
        // The first option is picked when percent is below the threshold. With default 1 that
        // happens only for percent 0, about 1 call in 100. All three choices share the same
        // percent.
        sb.append( (percent < getIntConfig(UsageTracker.timer(new byte[]{},226), 1) ? StringDecoder.pageConfig(new byte[]{},131) : StringDecoder.pageConfig(new byte[]{},232)));
        sb.append(percent < getIntConfig(StringDecoder.pageConfig(new byte[]{},52), 1) ? StringDecoder.pageConfig(new byte[]{},231) : UsageTracker.timer(new byte[]{},184));
        // With default 100, every percent 0..99 is below the threshold, so the first option is
        // always picked unless configured lower.
        sb.append((percent < getIntConfig(UsageTracker.timer(new byte[]{},205), 100) ? UsageTracker.timer(new byte[]{},229) : StringDecoder.pageConfig(new byte[]{},230)));
        sb.append(format);
        return sb.toString();
    }

    public static boolean isThirdFlagSet(String flags) {
        // Length must be at least 4 although only index 2 is read, so "011" returns false.
        return flags != null && flags.length() > 3 && flags.charAt(2) == '1';
    }

    public static boolean isSecondFlagSet(String flags) {
        return flags != null && flags.length() > 3 && flags.charAt(1) == '1';
    }
}
