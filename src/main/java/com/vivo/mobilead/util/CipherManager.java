/*
 * Wraps one SecBoxCipher instance in a lazily built singleton: CipherHolder creates the only
 * CipherManager the first time it is touched, and getInstance returns it. encryptString,
 * encryptMap and getKey pass their arguments to that shared cipher and let SecBoxCipherException
 * reach the caller. The version code and name come from static calls and use no instance state.
 */
package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.Map;

/**
 * 加解密管理类
 */
public class CipherManager {
    private SecBoxCipher cipher = null;

    private CipherManager() {
        cipher = SecBoxCipher.b();
    }

    public static class CipherHolder {
        public static final CipherManager INSTANCE = new CipherManager();

    }

    public static CipherManager getInstance() {
        return CipherHolder.INSTANCE;
    }

    public String encryptString(String plainString, byte[] key) throws SecBoxCipherException {
        return cipher.a(plainString, key);
    }

    public Map<String, String> encryptMap(Map<String, String> plainMap, byte[] key) throws SecBoxCipherException {
        return cipher.a(plainMap, key);
    }

    public byte[] getKey() throws SecBoxCipherException {
        return cipher.a();
    }

    public int getVersionCode() {
        return SecBoxCipher.d();
    }

    public String getVersionName() {
        return SecBoxCipher.c();
    }
}
