// Stand-in for the GDT (Tencent) ad SDK's position-tagged report: the report server is not rebuilt, so the record is logged.
package com.qq.e.comm.plugin.stat;

import android.util.Log;

import com.qq.e.comm.plugin.ad.AdPosition;

import org.json.JSONObject;

public class AdPosIdHelper {
    public static void report(int type, JSONObject data, AdPosition position, String excludeId) {
        Log.d("EventReporter", type + " pos=" + com.qq.e.comm.plugin.track.AdPosIdHelper.format(position)
                + " exclude=" + excludeId + " data=" + data);
    }
}
