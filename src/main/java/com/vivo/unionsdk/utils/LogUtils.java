/*
 * Forwards debug and error messages unchanged to Logger's matching methods.
 */
package com.vivo.unionsdk.utils;

/**
 * 漏单模块使用的日志入口，转给 {@link Logger}。
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
