package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

/** Device state read at start: {@link #prepare} checks the SDK has a context, {@link #update} reads network and orientation. */
public final class DeviceStateHelper {
    /**
     * Volatile so update on another thread sees the result of prepare.
     */
    private static volatile boolean prepared;

    private DeviceStateHelper() {
    }

    public static void prepare() {
        prepared = GDTADManager.getInstance().getAppContext() != null;
    }

    public static void update() {
        // Before prepare, or when the SDK had no context, update does nothing.
        if (!prepared) {
            return;
        }
        GDTADManager.DeviceStatus status = GDTADManager.getInstance().getDeviceStatus();
        Logger.log("device state: net=" + status.getNetworkType().getConnValue() + " orientation=" + status.getScreenOrientation());
    }
}
