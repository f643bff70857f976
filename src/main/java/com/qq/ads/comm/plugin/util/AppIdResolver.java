/*
 * Builds a separator-joined list of integer ids whose mapped package is installed on the device,
 * using a config string read from the ad manager's settings object. The config is split into
 * items, and each item is split into an integer key and a package name. Each package is then
 * checked for installation, and the keys of installed ones are joined. The last config string and
 * its result are kept in two static fields, so a repeat call with unchanged config skips the
 * package checks.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.UsageTracker;

public class AppIdResolver {

    private static volatile String cachedKey;
    private static volatile String cachedResult;

    public static String getAvailableAppIds() {
        String ids = "";
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            String content =
                GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[] {},0x9e));
            if (StringUtil.isEmpty(content)) {
                return ids;
            }
            // A cache hit needs exactly the same config text, so any change to it forces a full
            // recompute.
            if (cachedKey != null && cachedKey.equals(content)) {
                Logger.log(StringDecoder.decode(new byte[] {},0x9d), new Object[0]);
                return cachedResult;
            }
            if (context == null || StringUtil.isEmpty(content)) {
                return ids;
            }
            Map<Integer, String> idMap = parseIdMap(content.split(UsageTracker.decode(new byte[] {},0xbd)));
            ids = joinAvailableIds(context, idMap);
            // The result is written before the key, so a reader that sees this key also sees a
            // result at least this new.
            cachedResult = ids; 
            cachedKey = content;
        } catch (Throwable t) {
        }
        // On any failure this returns what ids holds at that point, which is empty unless the join
        // had already finished.
        return ids;
    }

    // Joins the ids whose mapped package is installed.
    private static String joinAvailableIds(Context context, Map<Integer, String> idMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : idMap.entrySet()) {
            if (ApkManager.ApkInstalledChecker.isInstalled(context, entry.getValue())) {
                // Each id gets a leading separator, and the first character is cut off below. Ids
                // come out in HashMap order, not config order.
                sb.append(UsageTracker.decode(new byte[] {},0x99)).append(entry.getKey());
            }
        }
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return "";
    }

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> parseIdMap(String[] items) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (String s : items) {
            if (StringUtil.isEmpty(s)) {
                continue;
            }
            String[] kv = s.split(UsageTracker.decode(new byte[] {},0xd5));
            // Items that don't split into exactly two parts are skipped, and non-integer keys are
            // dropped by the catch. A repeated key keeps its last package.
            if (kv.length != 2) {
                continue;
            }
            try {
                map.put(Integer.parseInt(kv[0]), kv[1]);
            } catch (Throwable t) {
            }
        }
        return map;
    }
}
