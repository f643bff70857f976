package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.common.ServerIdCache;

/** Hands the device id to the callback; when forced, drops the cached id and asks the server again first. */
final class DeviceIdRequest implements Runnable {
    private final DeviceIdManager manager;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    DeviceIdRequest(DeviceIdManager manager, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Order matters: the cached id is cleared, then polling starts, and only then does the
        // callback read the id.
        if (force) {
            ServerIdCache.cachedId = null;
            manager.startPolling();
        }
        // A forced request with a null callback still clears the cache and polls.
        if (callback != null) {
            callback.onResult(manager.getDeviceId());
        }
    }
}
