// Stand-in for the Umeng analytics SDK's MobclickAgent: an analytics service, so it takes the calls and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Every method is empty, so events, pages, sessions and sign-ins are dropped; the Umeng SDK
 * records and uploads them.
 */
public class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventList) {
    }
}
