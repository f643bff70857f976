/*
 * Sends one HTTP request on an AsyncTask background thread and reports the outcome only through
 * LoadCallback. When statistics reporting is disabled, it returns at once with no callback. A
 * non-null parameter map is written as the body, either URL-encoded or as JSON. A 200 response is
 * read line by line, turned into a JSONObject and handed to BaseParser, and the resulting
 * LoadResult goes to onDataLoadSucceeded. Failure paths call onDataLoadFailed with a LoadError
 * code when a callback is set, and the stream and connection are closed afterwards.
 */
package com.vivo.unionsdk.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.pay.StatisticsReporter;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import util.strings.crypt.text.decode.StringDecoder;
import util.strings.crypt.text.decode.UsageTracker;

public class RequestTask extends AsyncTask {
    /**
     * This is the caller's own map, not a copy, and the pair added below is written into it.
     */
    private HashMap flag;
    /**
     * When true, the body is JSON text and an extra request header is set; otherwise the body is
     * URL-encoded.
     */
    private boolean jsonBody = false;
    private LoadCallback callback;
    private BaseParser parser;
    private String url;

    public RequestTask(HashMap params, String url, LoadCallback callback, BaseParser parser) {
        this.flag = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
    }

    /**
     * Each entry becomes key=value& with both parts URL-encoded, and a null value becomes empty;
     * for example {a:"x y"} gives "a=x+y&", trailing ampersand included. Keys and values must be
     * Strings, and an unsupported charset returns null.
     */
    private String encodeParams(Map params, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                sb.append(URLEncoder.encode((String) entry.getKey(), charset));
                sb.append('=');
                String value = (String) entry.getValue();
                if (value == null) {
                    value = "";
                } else {
                    value = URLEncoder.encode(value, charset);
                }
                sb.append(value);
                sb.append('&');
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        if (!StatisticsReporter.getInstance().isEnabled()) {
            return null;
        }
        InputStream is = null;
        HttpURLConnection connection = null;
        boolean requestFailed = false;
        try {
            try {
                connection = (HttpURLConnection) new URL(this.url).openConnection();
                connection.setRequestMethod(StringDecoder.decodeBytes(new byte[]{}, 108));
                // Only the connect phase is limited, to 5000 ms; no read timeout is set here.
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                if (this.jsonBody) {
                    connection.setRequestProperty(UsageTracker.decodeBytes(new byte[]{}, 157), StringDecoder.decodeBytes(new byte[]{}, 45));
                }
                if (this.flag != null) {
                    String[] pair = MapUtils.firstPair(this.flag);
                    String key = null;
                    String value = null;
                    // The pair is put back into the map only if it has at least two elements and
                    // both are non-empty, overwriting any earlier value for that key.
                    if (pair.length > 1) {
                        key = pair[0];
                        value = pair[1];
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        this.flag.put(key, value);
                    }
                    PrintWriter writer = new PrintWriter(connection.getOutputStream());
                    writer.write(this.jsonBody ? new JSONObject(this.flag).toString() : encodeParams(this.flag, UsageTracker.decodeBytes(new byte[]{}, 35)));
                    writer.flush();
                    writer.close();
                }
                int code = connection.getResponseCode();
                // A non-200 status or a missing parser reports code 2, and the body is not read.
                if (code != 200 || this.parser == null) {
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new LoadError(2));
                    }
                } else {
                    is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decodeBytes(new byte[]{}, 90)));
                    StringBuffer responseCache = new StringBuffer();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // readLine strips line terminators, so a separator is appended after every
                        // line, the last one included.
                        responseCache.append(line).append(UsageTracker.decodeBytes(new byte[]{}, 189));
                    }
                    String data = responseCache.toString();
                    // A parse failure reports code 1 and is handled here, so the outer catch does
                    // not add a second callback; an exception thrown by onDataLoadSucceeded also
                    // lands here.
                    try {
                        LoadResult result = this.parser.parseData(new JSONObject(data));
                        if (this.callback != null) {
                            this.callback.onDataLoadSucceeded(result);
                        }
                    } catch (Exception e) {
                        if (this.callback != null) {
                            this.callback.onDataLoadFailed(new LoadError(1));
                        }
                        Logger.error(UsageTracker.decodeBytes(new byte[]{}, 39), StringDecoder.decodeBytes(new byte[]{}, 60), e);
                    }
                }
            } catch (Exception e3) {
                requestFailed = true;
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(new LoadError(0));
                }
                Logger.error(StringDecoder.decodeBytes(new byte[]{}, 92), UsageTracker.decodeBytes(new byte[]{}, 208), e3);
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e222) {
                    Logger.error(UsageTracker.decodeBytes(new byte[]{}, 189), StringDecoder.decodeBytes(new byte[]{}, 235), e222);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        // Both branches close the stream the same way; a failed close calls onDataLoadFailed with
        // null, so callbacks must accept a null error, possibly after an earlier success or
        // failure call.
        if (requestFailed) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e22) {
                    Logger.error(UsageTracker.decodeBytes(new byte[]{}, 63), StringDecoder.decodeBytes(new byte[]{}, 28), e22);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
        } else {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    Logger.error(UsageTracker.decodeBytes(new byte[]{}, 11), UsageTracker.decodeBytes(new byte[]{}, 185), e2);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        // Always returns null, so results reach callers only through the callback.
        return null;
    }
}
