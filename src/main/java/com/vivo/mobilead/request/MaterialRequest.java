/*
 * Stores a downloaded material's body in the image cache's main store, keyed by the request url,
 * and reports through Result whether storing it succeeded.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache4.ImageCache;

import java.util.Map;

/**
 * Downloads an ad material (image, gif, video) into the image cache's main store.
 */
public class MaterialRequest extends BaseRequest<MaterialRequest.Result> {

    public static class Result {
        public boolean success;
    }

    public MaterialRequest(String url, RequestCallback config) {
        super(1, url, config);
    }

    @Override
    public Result parse(Response response) {
        Result result = new Result();
        // A missing response or body leaves success false and doesn't touch the cache.
        if (response != null && response.result != null) {
            result.success = ImageCache.getInstance().putMain(getUrl(), response.result);
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
