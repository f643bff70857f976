// Stand-in for the string-obfuscation runtime: decodes nothing, returns the bytes as undecoded UTF-8 text.
package app.util.text.codec.decode;

import java.nio.charset.StandardCharsets;

public final class StringDecoder2 {
    public static String decodeBytes(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
