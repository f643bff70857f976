/*
 * Works out how many bytes a response carries and stores the response body stream in ImageCache
 * under the request URL. parse first asks the stream how many bytes are available, and uses a
 * header value only when that gives zero.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.cache4.ImageCache;

import java.io.IOException;
import java.util.Map;

import stringshield.runtime.core.codec.tables.StringDecoder;
import stringshield.runtime.core.codec.tables.UsageTracker;

public class SizeRequest extends BaseRequest<SizeRequest.Result> {

    private String url2;
    /**
     * This is static, so parse calls on every SizeRequest instance run one at a time.
     */
    private static byte[] lock = new byte[0];

    public static class Result {
        public long length;
    }

    public SizeRequest(String url, RequestCallback config) {
        super(1, url, config);
        // Keeps its own copy of the URL, which parse later uses as the cache key for the body
        // stream.
        url2 = url;
    }

    @Override
    public SizeRequest.Result parse(Response response) {
        synchronized (lock) {
            SizeRequest.Result result = new SizeRequest.Result();
            try {
                if (response != null && response.result != null) {
                    // available() counts only the bytes readable without blocking, so it can be 0
                    // while data remains. An IOException leaves length at 0.
                    result.length = response.result.available();
                }
            } catch (IOException e) {
            }
            try {
                // The header fallback runs only while length is still 0. An unparsable header
                // value is swallowed, so a value like "abc" leaves length at 0.
                if (result.length == 0 && response != null && response.headers != null && response.headers.containsKey(UsageTracker.decode(new byte[]{}, 42))) {
                    String contentLength = response.headers.get(StringDecoder.decode(new byte[]{}, 96));
                    if (!TextUtils.isEmpty(contentLength)) {
                        result.length = Long.parseLong(contentLength);
                    }
                }
            } catch (Exception e) {
            }
            if (response != null && response.result != null) {
                ImageCache.getInstance().putFile(url2, response.result);
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
