package com.vivo.mobilead.request;

import com.vivo.mobilead.cache4.ImageCache;

import java.util.Map;

/**
 * Downloads an ad's preview material (such as an animation) into the image cache's preview store.
 */
public class PreviewMaterialRequest extends BaseRequest<Boolean> {

    public PreviewMaterialRequest(String url, RequestCallback config) {
        super(1, url, config);
    }

    @Override
    public Boolean parse(Response response) {
        // Short-circuits, so putPreview runs only when a body exists. A missing response answers
        // false.
        return response != null && response.result != null && ImageCache.getInstance().putPreview(getUrl(), response.result);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
