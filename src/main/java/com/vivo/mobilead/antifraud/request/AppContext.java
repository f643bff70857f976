package com.vivo.mobilead.antifraud.request;

/** Who a request is made for: the app id, key and secret sent with it. */
public final class AppContext {
    final String appId;
    final String appKey;
    final String appSecret;

    /**
     * Values are stored as given, and null is allowed. HttpRequest leaves out the header of a null
     * value and never sends appSecret as a header.
     */
    private AppContext(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static AppContext create(String appId, String appKey, String appSecret) {
        return new AppContext(appId, appKey, appSecret);
    }
}
