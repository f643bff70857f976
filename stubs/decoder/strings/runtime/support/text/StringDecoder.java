// Stand-in for the string-obfuscation runtime: decodes nothing, returns the bytes as undecoded UTF-8 text.
package decoder.strings.runtime.support.text;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    public static String create(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
