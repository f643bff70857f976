// Stand-in for the string-obfuscation runtime: decodes nothing, returns the bytes as undecoded UTF-8 text.
package u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92;

import java.nio.charset.StandardCharsets;

public final class u8975u8975u8975u77d8u7e92_2 {
    public static String 襵襵襵矘纒(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
