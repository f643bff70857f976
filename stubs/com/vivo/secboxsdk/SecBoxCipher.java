// Stand-in for the SecBox cipher core (a native security library not in the tree): it holds no cipher,
// so every encryption call fails with SecBoxCipherException and callers take their own error path.
package com.vivo.secboxsdk;

import java.util.Map;

public class SecBoxCipher {
    private static final int NOT_AVAILABLE = -1;
    private static final SecBoxCipher INSTANCE = new SecBoxCipher();

    public static SecBoxCipher b() {
        return INSTANCE;
    }

    /** Version code of the library: 0, none is present. */
    public static int d() {
        return 0;
    }

    /** Version name of the library: empty, none is present. */
    public static String c() {
        return "";
    }

    public String a(String plain, byte[] key) throws SecBoxCipherException {
        throw unavailable();
    }

    public Map<String, String> a(Map<String, String> plain, byte[] key) throws SecBoxCipherException {
        throw unavailable();
    }

    public byte[] a() throws SecBoxCipherException {
        throw unavailable();
    }

    private static SecBoxCipherException unavailable() {
        return new SecBoxCipherException("security library not available", NOT_AVAILABLE);
    }
}
