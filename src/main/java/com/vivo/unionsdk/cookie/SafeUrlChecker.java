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

    private static String escapeUnsafeChars(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (ESCAPE_CHARS.containsKey(Character.valueOf(charAt))) {
                sb.append(ESCAPE_CHARS.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.startsWith(UsageTracker.decodeBytes(new byte[0], 181)) || url.startsWith(StringDecoder.pageConfig(new byte[0], 225)))) {
            return false;
        }
        ArrayList<String> arry = new ArrayList<>();
        arry.add(StringDecoder.pageConfig(new byte[0], 232));
        arry.add(UsageTracker.decodeBytes(new byte[0], 87));
        try {
            return matchesHost(url, arry);
        } catch (Exception e) {
            Logger.error(StringDecoder.pageConfig(new byte[0], 20), StringDecoder.pageConfig(new byte[0], 23), e);
            return false;
        }
    }

    // True when the prefixed host of the URL ends with one of the (prefixed) entries
    public static boolean matchesHost(String str, ArrayList<String> arrayList) throws URISyntaxException {
        if (!str.startsWith(StringDecoder.pageConfig(new byte[0], 41))) {
            return false;
        }
        String host = new URI(escapeUnsafeChars(str)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String host2 = UsageTracker.decodeBytes(new byte[0], 198) + host;
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!next.startsWith(StringDecoder.pageConfig(new byte[0], 234))) {
                next = StringDecoder.pageConfig(new byte[0], 137) + next;
            }
            if (host2.endsWith(next) && next.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    static {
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
