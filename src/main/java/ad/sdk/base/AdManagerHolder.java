/*
 * Wraps one shared NativeAdManager behind a lazily created holder and forwards ad dispatch,
 * closing, embedded-ad open/close, events and per-id native data calls to it. The constructor
 * swallows any construction exception and leaves manager null, so each forwarding method checks
 * for null first. Each forwarding method also catches Throwable, so manager failures never reach
 * callers, and failed queries fall back to false or null.
 */
package ad.sdk.base;

import app.log.Logger;
import app.ad.view.AdView;
import app.embedded.ad.NativeAdManager;
import ad.util.internal.text.codec.ByteStringDecoder;
import ad.util.internal.text.codec.StringDecoder2;

public class AdManagerHolder {
	public static String TAG = "NativeDispachProxy";
	public NativeAdManager manager = null;
	public static AdManagerHolder instance;

	/**
	 * Creates the holder on the first call and returns that same object afterwards, unless the
	 * public instance field is reassigned.
	 */
	public static AdManagerHolder getInstance() {
		if (instance == null)
			instance = new AdManagerHolder();
		return instance;
	}

	public AdManagerHolder() {
		try {
			manager = new NativeAdManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean dispatchNativeAd(AdModel model, WebViewHost host) {
		if (manager != null) {
			try {
				manager.dispatchNativeAd(model, host);
			} catch (Throwable e) {
				Logger.trace(TAG,
						StringDecoder2.decodeBytes(new byte[] {}, 236)
								+ e.getMessage());
				e.printStackTrace();
			}
		}
		return false;
	}

	public void closeNativeAd(String slotKey) {
		if (manager != null) {
			try {
				manager.closeNativeAD(slotKey);
			} catch (Throwable e) {

			}
		}
	}

	public void closeNativeAdById(int id) {
		if (manager != null) {
			try {
				manager.closeNativeAdById(id);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public boolean closeEmbeddedAd(AdModel adImageView) {
		if (manager != null) {
			try {
				return manager.closeEmbeddedAd(adImageView);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean openEmbeddedAd(AdView adView, WebViewHost host) {
		if (manager != null) {
			try {
				return manager.openEmbeddedAd(adView, host);
			} catch (Throwable e) {
			}
		}
		return false;
	}

	/**
	 * Passes configID with the fixed extra arguments 1 and null.
	 */
	public void sendEvent(int configID) {
		if (manager != null) {
			try {
				manager.eventCallBack(configID, 1, null);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * The result is null both when manager is absent and when the lookup throws, so a null result
	 * alone does not tell these cases apart.
	 */
	public Object getNativeData(int instance) {
		Object nativeData = null;
		if (manager != null) {
			try {
				nativeData = manager.getNativeDataById(instance);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return nativeData;
	}

	public void putNativeData(int id, Object localInfo) {
		if (manager != null) {
			try {
				manager.putNativeData(id, localInfo);
			} catch (Throwable e) {

			}
		}
	}

	public void removeNativeData(int id) {
		// The trace is written before the null check, so it is logged even when there is no
		// manager to remove data from.
		Logger.trace(
				TAG,
				ByteStringDecoder.decodeBytes(new byte[] {}, 114));
		if (manager != null) {
			try {
				manager.removeNativeData(id);
			} catch (Throwable e) {
			}
		}
	}
}
