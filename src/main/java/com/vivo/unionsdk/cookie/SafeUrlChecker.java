/*
 * Decides whether a URL may receive cookies. isTrustedUrl requires one of two fixed prefixes and
 * then calls matchesHost. matchesHost escapes a fixed set of characters, parses the URL with
 * java.net.URI and compares its host against a list of allowed suffixes. ESCAPE_CHARS is filled
 * once by the static initializer and only read afterwards, and isTrustedUrl turns any parse
 * failure into false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import shield.util.text.codec.runtime.StringDecoder;
import shield.util.text.codec.runtime.UsageTracker;

public final class SafeUrlChecker {
    // Replacement text for characters substituted before the URL is parsed
    private static final HashMap<Character, String> ESCAPE_CHARS = new HashMap<>();

    /**
     * Copies the URL one character at a time, replacing each character that is a key of
     * ESCAPE_CHARS with its mapped text so java.net.URI does not reject it as illegal; every other
     * character passes through unchanged.
     */
    private static String escapeUnsafeChars(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (ESCAPE_CHARS.containsKey(Character.valueOf(ch))) {
                sb.append(ESCAPE_CHARS.get(Character.valueOf(ch)));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Null or empty input and URLs matching neither prefix return false before any parsing.
     * Exceptions from matchesHost, such as URISyntaxException, are logged and yield false instead
     * of propagating.
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.startsWith(UsageTracker.decodeBytes(new byte[0], 181)) || url.startsWith(StringDecoder.pageConfig(new byte[0], 225)))) {
            return false;
        }
        // The allow-list is rebuilt on every call, and its two entries are given the fixed prefix
        // by matchesHost when they lack it.
        ArrayList<String> hostSuffixes = new ArrayList<>();
        hostSuffixes.add(StringDecoder.pageConfig(new byte[0], 232));
        hostSuffixes.add(UsageTracker.decodeBytes(new byte[0], 87));
        try {
            return matchesHost(url, hostSuffixes);
        } catch (Exception e) {
            Logger.error(StringDecoder.pageConfig(new byte[0], 20), StringDecoder.pageConfig(new byte[0], 23), e);
            return false;
        }
    }

    // True when the prefixed host of the URL ends with one of the (prefixed) entries
    public static boolean matchesHost(String url, ArrayList<String> hostSuffixes) throws URISyntaxException {
        // This is a third prefix test, separate from the two in isTrustedUrl, so a URL that passed
        // there can still be rejected here.
        if (!url.startsWith(StringDecoder.pageConfig(new byte[0], 41))) {
            return false;
        }
        // getHost returns null when the URI has no server-based authority, so the emptiness test
        // below catches both null and empty hosts.
        String host = new URI(escapeUnsafeChars(url)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The host gets the same kind of fixed leading text that suffixes receive below, so both
        // sides are compared in the same form.
        String prefixedHost = UsageTracker.decodeBytes(new byte[0], 198) + host;
        Iterator<String> it = hostSuffixes.iterator();
        while (it.hasNext()) {
            String suffix = it.next();
            if (!suffix.startsWith(StringDecoder.pageConfig(new byte[0], 234))) {
                suffix = StringDecoder.pageConfig(new byte[0], 137) + suffix;
            }
            // Suffixes shorter than two characters never match, whatever the host.
            if (prefixedHost.endsWith(suffix) && suffix.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    static {
        // Filled once at class load; escapeUnsafeChars relies on this map staying unchanged
        // afterwards.
        ESCAPE_CHARS.put('\"', UsageTracker.decodeBytes(new byte[0], 252));
        ESCAPE_CHARS.put(' ', UsageTracker.decodeBytes(new byte[0], 80));
        ESCAPE_CHARS.put('`', UsageTracker.decodeBytes(new byte[0], 249));
        ESCAPE_CHARS.put('^', UsageTracker.decodeBytes(new byte[0], 154));
        ESCAPE_CHARS.put('}', StringDecoder.pageConfig(new byte[0], 137));
        ESCAPE_CHARS.put('{', StringDecoder.pageConfig(new byte[0], 26));
        ESCAPE_CHARS.put('%', StringDecoder.pageConfig(new byte[0], 152));
        ESCAPE_CHARS.put('<', StringDecoder.pageConfig(new byte[0], 245));
        ESCAPE_CHARS.put('>', StringDecoder.pageConfig(new byte[0], 65));
        ESCAPE_CHARS.put('|', UsageTracker.decodeBytes(new byte[0], 254));
    }
}
