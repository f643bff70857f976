package com.vivo.mobilead.util.launch;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the extras of the apps that ads launched (the most recent ones), so a later report can tell
 * which launch a return came from.
 */
public class LaunchRecorder {
    /**
     * Only the 20 most recent launches are kept; record drops the oldest first.
     */
    private static final int MAX = 20;
    private static final LaunchRecorder INSTANCE = new LaunchRecorder();
    private final List<String> launches = new ArrayList<>();

    public static LaunchRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because launches may be recorded from several threads. A null extra is stored
     * like any other.
     */
    public synchronized void record(String extra) {
        launches.add(extra);
        if (launches.size() > MAX) {
            launches.remove(0);
        }
    }
}
