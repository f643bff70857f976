/*
 * Sends named analytics events to the AnalyticsHub singleton, passing the Application from
 * AppBridge.getInstance2() as context. trackEvent sends a bare event for every name but one; for
 * that one it first builds four key/value pairs whose values are run through TextCodec.encode.
 * trackEventWithParams turns any values into strings before sending, and trackEventWithMap
 * forwards a string map unchanged. Each sending method catches Throwable around the hub call and
 * prints the stack trace, so a failed send is not reported to the caller.
 */
package com.cyvelin;

import android.text.TextUtils;

import com.fennovan.analytics.AnalyticsHub;
import com.textcodec.TextCodec;

import java.util.HashMap;
import java.util.Map;

import app.share.model.AppBridge;
import core.util.text.codec.strings.StringDecoder;
import core.util.text.codec.strings.StringDecoder2;

public final class EventTracker {
    private static boolean trackingEnabled = false;

    private EventTracker() {
    }

    public static void trackEvent(String eventName) {
        HashMap<String, String> params;
        try {
            // TextUtils.equals is null-safe, so a null eventName matches only a null decoded
            // string. Any name that does not match takes this plain path and returns without
            // parameters.
            if (!TextUtils.equals(eventName, StringDecoder.decodeBytes(new byte[]{}, 36))) {
                AnalyticsHub instance = AnalyticsHub.getInstance();
                AppBridge appBridge = AppBridge.getInstance2();
                instance.event(appBridge.getApplication(), eventName);
                return;
            }
            // The map is only allocated for the one matching name.
            params = new HashMap<>();
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        // Any failure while filling the map stops the event from being sent.
        String firstKey = StringDecoder.decodeBytes(new byte[]{}, 132);
        try {
            params.put(firstKey, TextCodec.encode(StringDecoder2.decodeBytes(new byte[]{}, 19)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String secondKey = StringDecoder2.decodeBytes(new byte[]{}, 209);
        try {
            params.put(secondKey, TextCodec.encode(StringDecoder2.decodeBytes(new byte[]{}, 74)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String thirdKey = StringDecoder2.decodeBytes(new byte[]{}, 125);
        try {
            params.put(thirdKey, TextCodec.encode(StringDecoder2.decodeBytes(new byte[]{}, 152)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String fourthKey = StringDecoder.decodeBytes(new byte[]{}, 127);
        try {
            params.put(fourthKey, TextCodec.encode(StringDecoder.decodeBytes(new byte[]{}, 205)));
            AnalyticsHub hub = AnalyticsHub.getInstance();
            AppBridge bridge = AppBridge.getInstance2();
            // The event goes out only after all four pairs are stored. HashMap keeps no order, and
            // two equal keys would leave just the last value.
            hub.event(bridge.getApplication(), eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sends an event whose parameter values are converted to text first; a null map still sends
     * the event with an empty map.
     */
    public static void trackEventWithParams(String eventName, Map<String, Object> map) {
        try {
            HashMap textParams = new HashMap();
            if (map != null) {
                for (String key : map.keySet()) {
                    // String concatenation turns a null value into the text "null" rather than
                    // throwing. Non-string values use their toString().
                    textParams.put(key, "" + map.get(key));
                }
            }
            AnalyticsHub instance = AnalyticsHub.getInstance();
            AppBridge appBridge = AppBridge.getInstance2();
            instance.event(appBridge.getApplication(), eventName, textParams);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void readEnabledFlag() {
        boolean enabled = trackingEnabled;
    }

    /**
     * Forwards the caller's map as it is, without copying or checking it.
     */
    public static void trackEventWithMap(String eventName, HashMap<String, String> params) {
        try {
            AnalyticsHub instance = AnalyticsHub.getInstance();
            AppBridge appBridge = AppBridge.getInstance2();
            instance.event(appBridge.getApplication(), eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
