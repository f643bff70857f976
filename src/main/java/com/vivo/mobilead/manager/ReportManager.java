package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored ad reports to the report server. A report is first written to the record database
 * ({@link CacheDbManager}); a sent one is deleted from it, a failed one keeps its record with its try count raised.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    /**
     * One shared client for all reports: 10 s to connect and 10 s to read.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Sends the report (its address is {@link AdInfo#getAdId()}) on a background thread. */
    public void report(final AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        ThreadUtils.executeIo(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The record is deleted only for a 2xx answer. Any other answer or a network error
                // keeps it, with its count raised by one.
                if (send(adInfo.getAdId())) {
                    CacheDbManager.getInstance().deleteRecord(adInfo);
                } else {
                    adInfo.setCount(adInfo.getCount() + 1);
                    CacheDbManager.getInstance().updateRecord(adInfo);
                }
            }
        });
    }

    /** Records an exception of the SDK in the log (the exception report's server is not rebuilt). */
    public void reportException(Throwable e) {
        LogUtil.logWarn(TAG, "sdk exception", e);
    }

    private boolean send(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the response, releasing its connection.
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "report failed: " + e);
            return false;
        }
    }

    /** The url with the query parameter key set to value (replaced when present, else appended). */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // Only the value is URI-encoded; url and key are used as given.
        String encoded = Uri.encode(value);
        String mark = key + "=";
        // The key is matched only right after ? or &, so a key that ends another one (id inside
        // aid=) is not replaced.
        int start = url.indexOf("?" + mark);
        if (start < 0) {
            start = url.indexOf("&" + mark);
        }
        if (start >= 0) {
            // For example, ?a=1&id=5&b=2 with id and x gives ?a=1&id=x&b=2. Without id present,
            // &id=x is appended instead.
            int valueStart = start + 1 + mark.length();
            int end = url.indexOf('&', valueStart);
            return url.substring(0, valueStart) + encoded + (end < 0 ? "" : url.substring(end));
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + mark + encoded;
    }
}
