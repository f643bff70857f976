/*
 * Singleton over a private SharedPreferences file that stores the login time and a recorded screen
 * size. Only the first context passed to getInstance is used, reduced to its application context.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * 记下登录时间与游戏画面尺寸。
 */
public class TimeRecorder {
    private static final String PREFS = "union_time";
    private static final String KEY_LOGIN = "login_time";
    private static final String KEY_WIDTH = "screen_w";
    private static final String KEY_HEIGHT = "screen_h";

    private static TimeRecorder instance;

    private final Context context;
    private final SharedPreferences prefs;

    private TimeRecorder(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TimeRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new TimeRecorder(context);
        }
        return instance;
    }

    public void recordTime(long time) {
        prefs.edit().putLong(KEY_LOGIN, time).apply();
    }

    public long getLoginTime() {
        return prefs.getLong(KEY_LOGIN, 0L);
    }

    public String getTimestamp() {
        // Gives the login time as decimal text, which is "0" when none has been recorded.
        return String.valueOf(getLoginTime());
    }

    public void setScreenSize(int width, int height) {
        // Both values go in one edit, so they are applied together.
        prefs.edit().putInt(KEY_WIDTH, width).putInt(KEY_HEIGHT, height).apply();
    }

    /** 记下的尺寸，没有时取屏幕尺寸。 */
    public int[] getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each dimension falls back separately to the display metrics. For example, with only a
        // width of 1080 stored and a 720x1280 display, the result is {1080, 1280}.
        return new int[]{prefs.getInt(KEY_WIDTH, dm.widthPixels), prefs.getInt(KEY_HEIGHT, dm.heightPixels)};
    }
}
