/*
 * Holds two order-service URL constants and the mutable current-app package name set at start.
 */
package com.vivo.unionsdk;

/**
 * 漏单服务的地址（原文里是隐藏字符串，这里为空）与当前应用。
 */
public class SdkConfig {
    public static final String QUERY_ORDER_URL = "";
    public static final String REPORT_ORDER_URL = "";

    /** 当前应用的包名，由 {@link SdkStarter} 记下。 */
    public static String sCurrentApp;
}
