/*
 * Declares native methods and one static listener that receives (tag, errorCode, retryCount)
 * through dispatchResponse. Only the latest listener set with setResponseListener gets calls, and
 * null clears it.
 */
package com.garlarel;

import android.util.Log;

import core.util.text.codec.strings.StringDecoder2;

public class NativeEventBridge {

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    public static native void CnFhmlOrs(int channelId, String tag, String payload, float ratio, int count);
    public static native void syNDjgCIBjHjNxkKb(String key, String value);
    public static native void qgeFvm(int start, int count);
    public static native void DnVu(int level);
    public static native void cYjBLzZLMIovoIFuhVhp();

    private static ResponseListener responseListener;

    public interface ResponseListener {
        void onResponse(String tag, int errorCode, int retryCount);
    }

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void dispatchResponse(String tag, int errorCode, int retryCount) {
        // The field is copied once so a concurrent clear cannot null it between the check and the
        // call.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(tag, errorCode, retryCount);
        } else {
            // Without a listener the response is lost and only logged.
            Log.e(StringDecoder2.decodeBytes(new byte[]{}, 190), StringDecoder2.decodeBytes(new byte[]{}, 208));
        }
    }
}
