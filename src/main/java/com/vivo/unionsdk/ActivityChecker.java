/*
 * Decides trackability from a class name: null, and anything under either of the two SDK package
 * prefixes, is not trackable.
 */
package com.vivo.unionsdk;

/**
 * 只跟踪游戏自己的 Activity，SDK 的页面不算。
 */
public class ActivityChecker {

    public static boolean isTrackable(String className) {
        if (className == null) {
            return false;
        }
        return !className.startsWith("com.vivo.unionsdk.") && !className.startsWith("com.vivo.sdkplugin.");
    }
}
