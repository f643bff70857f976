/*
 * Gets a session configuration from a content provider on a background thread and stores the
 * timestamps it contains. startRequest makes a random request id, saves it with the current time
 * through TimedPreferences, then queues fetch on a single-thread executor. fetch calls the
 * provider with that id, parses the returned JSON and passes its two timestamps to saveTimestamps.
 * The id is returned at once, before the provider answers.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.core.runtime.decode.StringDecoder;
import obfuscation.strings.core.runtime.decode.UsageTracker;

public class RemoteConfigLoader {

    /**
     * Created lazily by startRequest; with core size 0 and a 3 second keep-alive, its one thread
     * exits when the queue is idle.
     */
    private static ExecutorService executor;

    public static void fetch(Context context, String requestId, TimedPreferences prefs) {
        doRequest(context, requestId, prefs);
    }

    private static void doRequest(Context context, String requestId, TimedPreferences prefs) {
        // Set once a non-empty config has arrived; failures after that point skip the final log line.
        boolean received = false;
        try {
            Uri uri = Uri.parse(UsageTracker.decode(new byte[]{}, 12));
            Bundle arg = new Bundle();
            arg.putString(StringDecoder.decode(new byte[]{}, 245), requestId);
            // A null bundle, or a provider error caught below, leaves received false, so the
            // fallback log line runs.
            Bundle bundle = context.getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 234), null, arg);
            if (bundle != null) {
                String config = bundle.getString(StringDecoder.decode(new byte[]{}, 121));
                DebugLog.info(UsageTracker.decode(new byte[]{}, 148), UsageTracker.decode(new byte[]{}, 140) + config);
                if (!TextUtils.isEmpty(config)) {
                    received = true;
                    try {
                        JSONObject json = new JSONObject(config);
                        int resultCode = json.optInt(UsageTracker.decode(new byte[]{}, 165));
                        String sessionId = json.optString(StringDecoder.decode(new byte[]{}, 240));
                        // -1 marks a missing field; saveTimestamps ignores values not above 0, so
                        // absent or zero times leave the stored values as they were.
                        long timeValid = json.optLong(StringDecoder.decode(new byte[]{}, 74), -1);
                        long timeRequest = json.optLong(UsageTracker.decode(new byte[]{}, 190), -1);
                        prefs.saveTimestamps(timeValid, timeRequest);
                        DebugLog.info(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 18) + resultCode + UsageTracker.decode(new byte[]{}, 118) + sessionId + UsageTracker.decode(new byte[]{}, 87) + timeValid + UsageTracker.decode(new byte[]{}, 188) + timeRequest);
                    } catch (JSONException e) {
                        DebugLog.error(UsageTracker.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 200), e);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.error(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 155), e);
        }
        if (!received) {
            DebugLog.info(UsageTracker.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 144));
        }
    }

    public static String startRequest(Context context, TimedPreferences prefs, long now) {
        String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        // The id is saved before the fetch runs, so later getSessionId calls reuse it even if the
        // provider call fails.
        prefs.saveSession(requestId, now);
        // This lazy setup has no lock of its own; the shown caller, SessionCache.getSessionId, is
        // a synchronized static method, which makes calls through it run one at a time.
        if (executor == null) {
            BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
            // At most one thread and an unbounded queue, so queued fetches run one after another
            // in submission order.
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, queue);
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(context, requestId, prefs);
            }
        });
        return requestId;
    }
}
