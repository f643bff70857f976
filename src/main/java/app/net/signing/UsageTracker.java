package app.net.signing;

import app.asset.loader.DeviceIdentity;

/**
 * The support token shown in the rebuild dialog: the device identity.
 */
public class UsageTracker {
    public static final UsageTracker config = new UsageTracker();

    public static UsageTracker getConfig() {
        return config;
    }

    public String getToken() {
        return DeviceIdentity.getInstance().getDeviceId();
    }
}
