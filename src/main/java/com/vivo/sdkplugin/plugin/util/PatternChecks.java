/*
 * Static checks of a version string against fixed regular expressions; each call compiles its
 * pattern again.
 */
package com.vivo.sdkplugin.plugin.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import guard.strings.codec.runtime.decoders.StringDecoder;

public class PatternChecks {

    public static boolean isValidFormat(String version) {

        // Null, empty, or input lacking the required substring is rejected before any regex runs.
        if (TextUtils.isEmpty(version) || !version.contains(StringDecoder.decode(new byte[]{}, 54))) {
            return false;
        }

        boolean matches = Pattern.compile(StringDecoder.decode(new byte[]{}, 254)).matcher(version).matches();
        return matches;
    }

    public static boolean matchesRegex(String version) {
        // There is no empty check here, so a null version makes matcher throw
        // NullPointerException.
        boolean matches = Pattern.compile(StringDecoder.decode(new byte[]{}, 22)).matcher(version).matches();
        return matches;
    }

}
