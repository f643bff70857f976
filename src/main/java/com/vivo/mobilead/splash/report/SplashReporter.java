package com.vivo.mobilead.splash.report;

import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records the steps an ad request of each position id goes through (request, response, filter, error). */
public class SplashReporter {
    private static final SplashReporter INSTANCE = new SplashReporter();
    /**
     * Guarded by this object: record is the only method that touches the map.
     */
    private final Map<String, List<String>> steps = new HashMap<>();

    public static SplashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Steps keep their call order per position id. A null position id is a valid HashMap key and
     * collects its own list.
     */
    public synchronized void record(String positionId, String step) {
        List<String> list = steps.get(positionId);
        if (list == null) {
            list = new ArrayList<>();
            steps.put(positionId, list);
        }
        list.add(step);
        LogUtil.logDebug("SplashReporter", positionId + ": " + step);
    }
}
