/*
 * Holds per-source wait limits in milliseconds and uses them to bound a content provider query
 * that runs on a background thread. fetchWithTimeout submits a task that calls readConfig, which
 * runs queryProvider to call a method on a provider URI and read one string from the returned
 * Bundle. The caller then waits on the Future for the limit matching its source number. Each
 * setter overwrites one limit and treats -1 as keep the current value, and a single instance from
 * Holder means all callers share the same limits.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.mobilead.manager.ContextManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import decoder.strings.runtime.support.text.StringDecoder;
import decoder.strings.runtime.support.text.UsageTracker;

public class TimeoutConfig {

    private static String TAG = "SdCardUtils";
    public static class Holder {
        private static final TimeoutConfig INSTANCE = new TimeoutConfig();
        public static TimeoutConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Defaults: source 3 waits 50 ms, source 2 waits 10 ms, sources 4, 5 and 9 wait 20 ms, and any
     * other source uses timeout2.
     */
    private int timeout3 = 50;
    private int timeout2 = 10;
    private int timeout4 = 20;
    private int timeout5 = 20;
    private int timeout9 = 20;

    public static String readConfig(TimeoutConfig config) {
        return config.queryProvider();
    }

    public static TimeoutConfig getInstance() {

        return Holder.getInstance();
    }

    /**
     * -1 leaves the limit unchanged; any other number, including 0 or a negative one, is stored as
     * given.
     */
    public void setTimeout9(int time) {
        if (time == -1) {
            return;
        }
        timeout9 = time;
    }

    public void setTimeout4(int time) {
        if (time == -1) {
            return;
        }
        timeout4 = time;
    }

    public void setTimeout5(int time) {
        if (time == -1) {
            return;
        }
        timeout5 = time;
    }

    public void setTimeout2(int time) {
        if (time == -1) {
            return;
        }
        timeout2 = time;
    }


    private TimeoutConfig() {


    }


    /**
     * Only the wait depends on source: with defaults, source 3 blocks for up to 50 ms and source 7
     * falls to the default branch and blocks for up to 10 ms. ExecutionException,
     * InterruptedException and TimeoutException are logged and give an empty string; any other
     * exception from the try block propagates to the caller.
     */
    public String fetchWithTimeout(int source) {

        try {
            Future f = ThreadUtils.submitCallable(new java.util.concurrent.Callable<String>() {
                @Override
                public String call() throws Exception {

                    // This local variable shadows the outer source parameter; the task reaches the
                    // provider through the enclosing instance.
                    String source = TimeoutConfig.readConfig(TimeoutConfig.this);
                    return source;
                }
            });

            String result;
            // timeout3 has a setter too, but setTimeout3 is declared further down.
            switch (source) {
                case 2:
                    result = (String) f.get(timeout2, TimeUnit.MILLISECONDS);
                    break;
                case 3:
                    result = (String) f.get(timeout3, TimeUnit.MILLISECONDS);
                    break;
                case 4:
                    result = (String) f.get(timeout4, TimeUnit.MILLISECONDS);
                    break;
                case 5:
                    result = (String) f.get(timeout5, TimeUnit.MILLISECONDS);
                    break;
                case 9:
                    result = (String) f.get(timeout9, TimeUnit.MILLISECONDS);
                    break;
                default:
                    result = (String) f.get(timeout2, TimeUnit.MILLISECONDS);
                    break;
            }

            return result;
        } catch (ExecutionException e) {
            LogUtil.logWarn(TAG, StringDecoder.create(new byte[]{}, 58) + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.logWarn(TAG, StringDecoder.create(new byte[]{}, 113) + e.getMessage());
        } catch (TimeoutException e) {
            LogUtil.logWarn(TAG, StringDecoder.create(new byte[]{}, 42) + e.getMessage());
        }
        return "";
    }

    public void setTimeout3(int time) {
        if (time == -1) {
            return;
        }
        timeout3 = time;
    }

    /**
     * Returns an empty string when no context is set, when the call throws or when the Bundle is
     * null; if the Bundle lacks the key, getString gives null and that null is returned to
     * fetchWithTimeout's caller.
     */
    private String queryProvider() {
        Context context = ContextManager.getInstance().getContext();
        String uri = "";
        if (context == null) {
            return "";
        } else {
            Uri uriQuery = null;
            try {
                uriQuery = Uri.parse(StringDecoder.create(new byte[]{}, 149));
                // ContentResolver.call runs the provider's named method; any exception it throws,
                // such as for a URI that no provider handles, is caught and logged below.
                Bundle bundle = ContextManager.getInstance().getContext().getContentResolver().call(uriQuery, UsageTracker.decodeString(new byte[]{}, 61), null, null);
                if (bundle != null) {
                    uri = bundle.getString(StringDecoder.create(new byte[]{}, 221));
                }
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeString(new byte[]{}, 252));
            }
        }

        return uri;
    }


    public void ignoreTimeout(int source) {
    }
}
