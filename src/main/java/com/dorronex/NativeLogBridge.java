/*
 * Declares native methods whose bodies live in native code, plus one static listener slot that
 * receives (hookId, target, payload) callbacks through dispatchResponse. Calling a native method
 * before its library is linked throws UnsatisfiedLinkError. setResponseListener replaces any
 * earlier listener, and passing null clears it.
 */
package com.dorronex;

import android.util.Log;

import core.util.text.codec.strings.StringDecoder2;

public class NativeLogBridge {

    public static native void gXmjmRHDyreSigK(String key);
    public static native void hNJyEk(String key, String value);
    public static native void LeyoMmWrQLALdyO(String first, String second, String third, String fourth);
    public static native void RlrO(String first, String second, String third, String fourth);
    public static native void OcTGSFIdhjbWgMNY(int code, String text, int level);
    public static native void Ddfd();
    public static native void EDeETO();
    public static native void OQlXzDyIwib();
    public static native void cHUSkIwXBCqK();
    public static native void KQZNcd(String key, String value, float val);
    public static native void KhElpxYgDr(String key, int count, float val);
    public static native void QfbWsTRrkrZBAl(String key, String value, float val);
    public static native void LZYhGvlzLLcfFTr(String key, int count, float val);
    public static native void iycPSQNgOTTepRDwPr(String key, int level, float val);
    public static native void CpuugDwATnUhm(String key, float val);
    public static native void iDWmgSqcL(String key);
    public static native void iZyfyDhYmVT();
    public static native void sKfMUZUehsUJJOCOb();
    public static native void yjYsxpiDxotIgiprwRCJ(int mode);

    /**
     * Holds only the latest listener; there is no list, so a second registration replaces the
     * first.
     */
    private static ResponseListener responseListener;

    public interface ResponseListener {
        void onResponse(int hookId, String target, String payload);
    }

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void dispatchResponse(int hookId, String target, String payload) {
        // Reading the field once into a local means a reset to null between the check and the call
        // cannot cause a NullPointerException.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(hookId, target, payload);
        } else {
            // With no listener the response is dropped and only an error line is logged.
            Log.e(StringDecoder2.decodeBytes(new byte[]{}, 104), StringDecoder2.decodeBytes(new byte[]{}, 97));
        }
    }
}
