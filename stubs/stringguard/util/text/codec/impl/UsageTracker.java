// Stand-in for the string-obfuscation runtime: decodes nothing, returns the bytes as undecoded UTF-8 text.
package stringguard.util.text.codec.impl;

import java.nio.charset.StandardCharsets;

public final class UsageTracker {
    public static String decodeBytes(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
