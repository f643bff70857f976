// Stand-in for the string-obfuscation runtime: decodes nothing, returns the bytes as undecoded UTF-8 text.
package protect.text.text.decode.decode;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    public static String pageConfig(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
