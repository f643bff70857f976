// Stand-in for the GDT (Tencent) ad SDK's filtered-ad counter: counts per ad id and reason, flush logs and clears them (nothing is uploaded).
package com.qq.e.comm.plugin.ad;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdCountTracker {
    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public void add(String adId, int reason) {
        counts.put(adId, reason);
    }

    public void flush() {
        if (!counts.isEmpty()) {
            Log.d("AdCountTracker", "filtered " + counts);
        }
        counts.clear();
    }
}
