/*
 * Delegates token, hash and byte-transform requests to gdtadv.getobjresult, choosing each
 * operation by a numeric selector and casting the returned object. It also exposes a configuration
 * value read from the SDK settings at class load, with a built-in fallback.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import util.text.text.codec.codec.UsageTracker;

import yaq.gdtadv;

public class NativeCipherUtil {
    private static String getNativeToken() {
        // Each method uses its own selector from 175 to 179; the cast fails if the call returns
        // another type.
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String getNativeTokenFor(String data) {
        return (String) gdtadv.getobjresult(176, 1, data);
    }

    private static byte[] transformBytes(byte[] data) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // The array is wrapped in an Object[] so it is passed as one argument, not spread as
        // varargs.
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{data});
    }

    public static String getNativeHash(String data) {
        return (String) gdtadv.getobjresult(178, 1, data);
    }

    private static byte[] transformBytesAlt(byte[] data)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{data});
    }

    private static final String formatTemplate = String.format(UsageTracker.decode(new byte[]{}, 131),
            UsageTracker.decode(new byte[]{}, 171));
    /**
     * Read during class initialization, so the manager instance must be usable before this class
     * is first loaded.
     */
    private static final String sdkConfigValue =
            GDTADManager.getInstance().getSM().getString(UsageTracker.decode(new byte[]{}, 109));
    /**
     * Uses the fallback when the setting is null or empty.
     */
    public static final String configValue = TextUtils.isEmpty(sdkConfigValue)
            ? UsageTracker.decode(new byte[]{}, 198) :
            sdkConfigValue;

}
