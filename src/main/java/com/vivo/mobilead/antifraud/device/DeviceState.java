package com.vivo.mobilead.antifraud.device;

/** Whether the device is in a state where waiting for more device data is pointless (screen off). */
public final class DeviceState {
    public static boolean isBlocked() {
        // Only a state of 0 blocks. Any other value counts as screen on.
        return DeviceInfo.queryScreenOnState() == 0;
    }
}
