/*
 * Registers a listener on each of three bridge classes, calls each dispatch entry point once from
 * Java, and checks that every listener receives its arguments, in call order.
 */
package com.calrelix;

import static org.junit.Assert.assertEquals;

import com.dorronex.NativeLogBridge;
import com.garlarel.NativeEventBridge;

import org.junit.Test;

public class NativeBridgesTest {

    @Test
    public void nativeCallbacksReachTheJavaListeners() {
        // All three listeners share one builder and each appends its arguments plus a semicolon,
        // so the final string shows both the values and the order of the calls.
        final StringBuilder got = new StringBuilder();
        gbngxu.setListener(new gbngxu.ResponseListener() {
            @Override
            public void onResponse(int code, String type, String response) {
                got.append(code).append(type).append(response).append(';');
            }
        });
        NativeLogBridge.setResponseListener(new NativeLogBridge.ResponseListener() {
            @Override
            public void onResponse(int hookId, String target, String payload) {
                got.append(hookId).append(target).append(payload).append(';');
            }
        });
        NativeEventBridge.setResponseListener(new NativeEventBridge.ResponseListener() {
            @Override
            public void onResponse(String tag, int errorCode, int retryCount) {
                got.append(tag).append(errorCode).append(retryCount).append(';');
            }
        });

        gbngxu.kTACTWLUoEPvux(1, "pay", "ok");
        NativeLogBridge.dispatchResponse(2, "log", "sent");
        NativeEventBridge.dispatchResponse("ev", 3, 4);

        // "1payok;" comes from the first call, "2logsent;" from the second and "ev34;" from the
        // third, whose string argument comes first.
        assertEquals("1payok;2logsent;ev34;", got.toString());
    }
}
