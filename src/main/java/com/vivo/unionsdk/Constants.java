/*
 * Static string constants plus three helpers. getString returns the key itself as the display
 * text, or an empty string for null. getMessage delegates to getString, and encode URL-encodes a
 * value as UTF-8.
 */
package com.vivo.unionsdk;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * SDK 常量与提示文字。服务地址与服务应用的包名在原文里是隐藏字符串，这里为空：
 * 请求与绑定都走各自的失败分支。
 */
public class Constants {
    /** 配置服务地址。 */
    public static final String REQUEST_URL = "";
    /** 上报（支付）服务地址。 */
    public static final String PAY_URL = "";
    /** 网页账号信息的默认键。 */
    public static final String DEFAULT_KEY = "";
    /** 服务应用的包名与服务动作。 */
    public static final String SERVICE_PACKAGE = "";
    public static final String SERVICE_ACTION = "";

    /** 提示文字（键即文字）。 */
    public static String getString(String key) {
        return key == null ? "" : key;
    }

    public static String getMessage(String key) {
        return getString(key);
    }

    /** URL 编码，空值为空串。 */
    public static String encode(String value) {
        // Null or empty input gives an empty string rather than the text "null".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the raw value is returned unencoded.
            return value;
        }
    }
}
