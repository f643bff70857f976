package app.cache.asset.util.common;

import app.asset.loader.DeviceIdentity;

/**
 * The objects that read the store once it is open: {@link #init()} loads the device identity.
 */
public final class Singletons {
	public static final Singletons instance = new Singletons();

	public static Singletons getInstance() {
		return instance;
	}

	public void init() {
		// Called only for its effect of loading the identity; the returned id is dropped.
		DeviceIdentity.getInstance().getDeviceId();
	}

	private Singletons() {
	}
}
