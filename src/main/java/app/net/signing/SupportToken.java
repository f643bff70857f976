package app.net.signing;

import app.asset.loader.DeviceIdentity;

/**
 * The support token shown in the rebuild dialog: the device identity.
 */
public class SupportToken {
    public static final SupportToken instance = new SupportToken();

    public static SupportToken getInstance() {
        return instance;
    }

    public String getToken() {
        // The result is not stored; each call asks DeviceIdentity again.
        return DeviceIdentity.getInstance().getDeviceId();
    }
}
