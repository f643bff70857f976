/*
 * Holds one static ResponseListener and forwards messages to it through kTACTWLUoEPvux, and
 * declares static native entry points whose bodies live outside Java. Because the listener is a
 * single static field, each setListener call replaces the previous listener, and a message that
 * arrives before any listener is set is logged as an error, not queued.
 */
package com.calrelix;

import android.util.Log;

import app.codec.internal.text.strings.StringDecoder;
import app.codec.internal.text.strings.StringDecoder2;

/**
 * Java层与native层交互的桥梁
 *
 */
public class gbngxu {
    /**
     * 响应监听器
     */
    public interface ResponseListener {
        void onResponse(int code, String type, String response);
    }
    /**
     * This field is shared by all callers and stays null until setListener runs; passing null
     * clears it again.
     */
    private static ResponseListener listener;

    /**
     * 设置响应监听器
     * @param response 响应监听器
     */
    public static void setListener(ResponseListener response) {
        listener = response;
    }

    /**
     * 将返回消息转交给监听器，未设置监听器时输出错误日志
     */
    public static void kTACTWLUoEPvux(int level, String channel, String response) {
        if (listener != null) {
            listener.onResponse(level, channel, response);
        } else {
            // Without a listener the message is dropped, and only an error log line is written.
            String TAG = StringDecoder.decodeBytes(new byte[]{}, 94);
            String LISTENER = StringDecoder2.decodeBytes(new byte[]{}, 222);
            Log.e(TAG, LISTENER);
        }
    }

    public static native void AQLitHCrD(int value);
    public static native void SVJfCqLXiHOoSl();
    public static native void SuZmVSiLIcevNyfyJfh(int value);
    public static native void XhYvSMr(int first, int second);
    public static native void hFjARRIQlyV(String appPath, String cacheDir, String resDir, String workDir);
    public static native void oFQuRYJbeRlr();
    public static native void opsjPQDX(int first, int second);
    public static native void owpKJnmpgljn();
    public static native void vsJWfQ();
    public static native void znQGwuf(int id, float val);
    public static native void zrLBA();


};
