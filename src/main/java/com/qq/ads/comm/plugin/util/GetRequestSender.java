/*
 * Sends fire-and-forget HTTP GET requests through the NetworkClientImpl singleton. The shorter
 * overloads forward to the four-argument form with defaults: high priority, no extra headers, and
 * no listener. When no listener is given, a logging-only callback is used, so the response is only
 * reported in the log.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.network.NetworkCallback;
import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.NetworkClientImpl;
import com.qq.e.comm.plugin.network.http.PlainRequest;
import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import util.protect.strings.runtime.decoder.StringDecoder;
import util.protect.strings.runtime.decoder.UsageTracker;

public class GetRequestSender {

    public static void sendGet(String url) {
        sendGet(url, true, null);
    }

    public static void sendGet(String url, NetworkCallback listener) {
        sendGet(url, true, listener);
    }

    public static void sendGet(String url, boolean priority) {
        sendGet(url, priority, null);
    }

    public static void sendGet(String url, boolean priority, NetworkCallback listener) {
        sendGet(url, priority, null, listener);
    }

    /**
     * Every overload ends here. A null or empty URL is logged and dropped without submitting
     * anything.
     */
    public static void sendGet(final String url, boolean priority,
                               Map<String, String> headers, NetworkCallback listener) {

        if (TextUtils.isEmpty(url)) {
            Logger.logFormat(UsageTracker.decodeString(new byte[]{}, 31), new Object[0]);
            return;
        }

        Logger.logFormat(StringDecoder.pageConfig(new byte[]{}, 43) + url, new Object[0]);
        Request request
                = new PlainRequest(url, Request.Method.GET, null);
        // Each header entry is copied onto the request; a null map adds no headers.
        if (headers != null) {
            for (Iterator iterator = headers.entrySet().iterator(); iterator.hasNext();) {
                Entry entry = (Entry) iterator.next();
                request.addHeader((String) entry.getKey(), (String) entry.getValue());
            }

        }
        Logger.logDetail(UsageTracker.decodeString(new byte[]{}, 110),
                Logger.describeRequest(request));
        // A priority of true maps to High and false to Low. The default callback logs the status
        // code or the exception message and ignores the response body.
        NetworkClientImpl.getInstance().submit(request, priority ? NetworkClient.Priority.High
                : NetworkClient.Priority.Low, listener == null ? new NetworkCallback() {

            @Override
            public void onResponse(Request innerRequest,
                                   Response response) {

                Logger.logFormat(UsageTracker.decodeString(new byte[]{}, 228)
                        + url + StringDecoder.pageConfig(new byte[]{}, 162)
                        + response.getStatusCode(), new Object[0]);
            }

            @Override
            public void onException(Exception exception) {

                Logger.log(
                        (new StringBuilder())
                                .append(UsageTracker.decodeString(new byte[]{}, 65))
                                .append(url)
                                .append(UsageTracker.decodeString(new byte[]{}, 50))
                                .append(exception.getMessage()).toString());
            }

        }
                : listener);
    }
}
