/*
 * Decides whether this install joins a percentage rollout and records the outcome in
 * SharedPreferences. When the class initializes, it reads the percent from the settings manager
 * with a default of 0 and builds the SDK-plus-plugin version string. applyRollout hashes the uid
 * into a bucket from 0 to 99. A bucket below the percent writes the version string through
 * saveRollout; any other case calls clearSavedRollout to remove a preference entry. getInstance
 * creates one shared instance on first use.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public class PluginRollout {

    // SDK 版本与插件版本的组合
    private static final String pluginVersionInfo = SDKStatus.getSDKVersion()
            + u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 13)
            + GDTADManager.getInstance().getPM().getPluginVersion();
    /**
     * Read once at class initialization, so later changes to the setting are not seen by this
     * field. With the default 0, no bucket is below it, and every call clears.
     */
    private static int rolloutPercent = GDTADManager.getInstance().getSM()
            .getInteger(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 131), 0);

    /**
     * volatile is needed so that the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    private static volatile PluginRollout instance;

    private PluginRollout() {
    }

    private void clearSavedRollout() {
        Context context = GDTADManager.getInstance().getAppContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 76),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 165));
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting errors.
        editor.apply();
    }

    public static PluginRollout getInstance() {
        if (instance == null) {
            synchronized (PluginRollout.class) {
                if (instance == null) {
                    instance = new PluginRollout();
                }
            }
        }
        return instance;
    }

    private void saveRollout() {
        Context context = GDTADManager.getInstance().getAppContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 233),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 21), pluginVersionInfo);
        editor.apply();
    }

    public void applyRollout(String uid) {
        try {
            // hashCode can be negative and % keeps the sign, so abs maps the remainder into 0..99;
            // it cannot overflow, since the remainder's magnitude is under 100. Example: a hash
            // ending in -1234 gives -34, then 34, which lies inside a 50 percent rollout. A null
            // or empty uid always clears.
            if (!TextUtils.isEmpty(uid) && Math.abs(uid.hashCode() % 100) < rolloutPercent) {
                saveRollout();
            } else {
                clearSavedRollout();
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers never see a failure and the stored
            // state stays as it was.
            Logger.log(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 17) + e.getMessage(), new Object[0]);
        }
    }
}
