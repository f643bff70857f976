/*
 * Applies an anti-addiction decision in a fixed order: it always reports the event first, then
 * shows the message as a long toast if there is one, then ends the game when forceExit is set.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;

/**
 * 防沉迷：网页要求时提示玩家，强制时结束游戏。
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String message, boolean forceExit) {
        // forceExit is sent in the report as the string true or false.
        ReportHelper.reportEvent(context, "antiAddiction", String.valueOf(forceExit));
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        if (forceExit) {
            DeviceUtils.killGame();
        }
    }
}
