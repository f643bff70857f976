// Stand-in for the string-obfuscation runtime: decodes nothing, returns the bytes as undecoded UTF-8 text.
package app.base.base.common.common;

import java.nio.charset.StandardCharsets;

public final class StringDecoder2 {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
