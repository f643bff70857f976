/*
 * Adapts a third-party attribution Tracking SDK to the app's TrackerBase interface. init registers
 * an attribution callback and subscribes to TrackingManager, so each broadcast event goes to
 * dispatchEvent, which starts the SDK on first use and routes it by name. The callback parses the
 * attribution reply, records launch source through AppBridge, saves checked brand, operator and
 * version values to Prefs, and reports the outcome through AnalyticsHub. The generic event,
 * payment and lifecycle hooks are empty, except onDestroy, which may shut the SDK down.
 */
package com.evtelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.fennovan.analytics.AnalyticsHub;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.splash.UpdateController;
import app.cache.asset.AppUtils;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.cache.asset.StringConstants;
import app.concurrent.TaskExecutor;
import app.scheduler.EventReceiver;
import app.share.model.AppBridge;
import app.tracking.TrackerBase;
import app.tracking.TrackingManager;
import app.util.decode.text.codec.StringDecoder;
import app.util.decode.text.codec.StringDecoder2;

public class TrackingAdapter extends TrackerBase
{
	public static final String NO_NAME = null;
	public static final String NO_VALUE = null;

	/**
	 * Shared by every attribution callback and never cleared here, so keys from earlier callbacks
	 * stay in the map and go out with later AnalyticsHub events.
	 */
	private HashMap<String, String> eventParams;
	/**
	 * Set by initSdk so the SDK start, delayed check and device-ID load happen at most once per
	 * instance.
	 */
	private boolean sdkInitialized = false;
	private boolean initialized = false;

	/**
	 * Accepts a non-empty value in one of two forms: if it starts with a marker prefix, the rest
	 * after the first character must match one pattern; otherwise the whole value must match
	 * another. Null and empty values are rejected.
	 */
	private boolean isValidValue(String value)
	{
		if (!TextUtils.isEmpty(value))
		{
			String prefix;

			if (value.startsWith(StringDecoder2.decodeBytes(new byte[] {}, 154)))
			{
				prefix = value.substring(1, value.length());

				if (prefix.matches(StringDecoder.decodeBytes(new byte[] {}, 180)))
				{
					return true;
				}
			}
			else if (value.matches(StringDecoder.decodeBytes(new byte[] {}, 169)))
			{
				return true;
			}
		}

		return false;
	}

	public TrackingAdapter()
	{
		this.eventParams = new HashMap<>();
	}

	@Override
	public boolean init(Context context)
	{
		// Placed before the initialized check, so the attribution listener is set again on every
		// init call, including repeats.
		registerAttributionListener();

		if (initialized)
		{
			return true;
		}

		// Set before the receiver is added, so a repeat init call returns early and does not add a
		// second receiver.
		initialized = true;
		Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 44), StringDecoder.decodeBytes(new byte[] {}, 10));
		Tracking.setDebugMode(true);
		DeviceInfo.saveJsonValue(StringDecoder2.decodeBytes(new byte[] {}, 6), StringDecoder2.decodeBytes(new byte[] {}, 180));
		String info = StringDecoder2.decodeBytes(new byte[] {}, 119) + DeviceInfo.getSavedBrand() + StringDecoder2.decodeBytes(new byte[] {}, 146) + DeviceInfo.getSavedOperator() + StringDecoder.decodeBytes(new byte[] {}, 105) + DeviceInfo.getSavedString() + StringDecoder2.decodeBytes(new byte[] {}, 42) + DeviceInfo.getStoredAlt();
		Logger.info(StringDecoder2.decodeBytes(new byte[] {}, 87), info);
		// Each event name broadcast by TrackingManager goes to dispatchEvent with null data.
		TrackingManager.getInstance().addReceiver(new EventReceiver()
		{
			@Override
			public void receive(String eventName)
			{
				TrackingAdapter.this.dispatchEvent(eventName, null);
			}
		});
		return true;
	}

	/**
	 * The generic event, payment and lifecycle overrides below are empty, so tracking here happens
	 * only through dispatchEvent and the attribution callback.
	 */
	@Override
	public void event(Context context, String name)
	{
	}

	@Override
	public void event(Context context, String name, String label)
	{
	}

	@Override
	public void event(Context context, String category, HashMap<String, String> data)
	{
	}

	@Override
	public void trackEvent(Context context, String category, HashMap<String, String> data)
	{
	}

	@Override
	public void pay(double revenue, double discount, int coinsPurchased)
	{
	}

	@Override
	public void pay(double revenue, String orderId, int coinsPurchased, double discount, int quantity)
	{
	}

	@Override
	public void onPause(Activity activity)
	{
	}

	@Override
	public void onResume(Activity activity)
	{
	}

	@Override
	public void onCreate(Activity activity)
	{
		System.currentTimeMillis();
	}

	@Override
	public void onDestroy(Activity activity)
	{
		Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 28), StringDecoder.decodeBytes(new byte[] {}, 33) + activity.getLocalClassName());

		// The SDK is shut down only when the destroyed activity's local class name equals the
		// value UpdateController stores as the app key.
		if ((activity != null) && (TextUtils.equals(activity.getLocalClassName(), UpdateController.getInstance().getStoredAppKey())))
		{
			Tracking.exitSdk();
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
	}

	/**
	 * Reports a payment to the SDK. The order ID is the current time plus 455 ms, and the amount
	 * comes from a stored long: 400000 gives 400000 / 200000 = 2.0, while zero, a negative value
	 * or a missing key gives the default 1.0.
	 */
	private void reportPayment()
	{
		long timestamp = System.currentTimeMillis() + 455L;
		long sr = Prefs.getLong(StringDecoder.decodeBytes(new byte[] {}, 250), 0);
		float payment = 1.0f;

		if (sr > 0)
		{
			payment = sr / 200000.0f;
		}

		String message = StringDecoder2.decodeBytes(new byte[] {}, 137) + sr + StringDecoder.decodeBytes(new byte[] {}, 232) + StringDecoder2.decodeBytes(new byte[] {}, 229) + payment;
		Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 64), message);
		Tracking.setPayment(String.valueOf(timestamp), StringDecoder2.decodeBytes(new byte[] {}, 3), StringDecoder.decodeBytes(new byte[] {}, 34), payment);
	}

	private void registerAttributionListener()
	{
		// The callback has three outcomes. An empty reply records a fallback launch source with
		// flag 1. A parsed reply records the returned source and saves checked values. Any
		// exception sends an error event instead.
		Tracking.setAttributionQueryListener(new IAttributionQueryListener()
		{
			@Override
			public void onComplete(int statusCode, String rawResponse)
			{
				String tag = StringDecoder2.decodeBytes(new byte[] {}, 164);

				try
				{
					Logger.trace(tag, StringDecoder.decodeBytes(new byte[] {}, 171) + rawResponse + StringDecoder2.decodeBytes(new byte[] {}, 38) + statusCode);

					if (TextUtils.isEmpty(rawResponse))
					{
						eventParams.put(StringDecoder2.decodeBytes(new byte[] {}, 182), StringDecoder.decodeBytes(new byte[] {}, 238));
						Prefs.putInt(StringDecoder2.decodeBytes(new byte[] {}, 246), 1);
						// The third argument is 1 here but 0 for launches taken from a parsed
						// reply, which keeps the fallback distinguishable.
						AppBridge.getInstance2().recordLaunch(StringDecoder.decodeBytes(new byte[] {}, 175), StringDecoder2.decodeBytes(new byte[] {}, 16), 1);
						AnalyticsHub.getInstance().event(AppBridge.getInstance2().getContext(), StringDecoder.decodeBytes(new byte[] {}, 190), eventParams);
						return;
					}

					JSONObject responseJson = new JSONObject(rawResponse).optJSONObject(StringDecoder2.decodeBytes(new byte[] {}, 238));
					String appId = responseJson.optString(StringDecoder.decodeBytes(new byte[] {}, 210));
					String channel = responseJson.optString(StringDecoder.decodeBytes(new byte[] {}, 111));
					String brand = responseJson.optString(StringDecoder.decodeBytes(new byte[] {}, 17));
					String operator = responseJson.optString(StringDecoder2.decodeBytes(new byte[] {}, 72));
					String version = responseJson.optString(StringDecoder.decodeBytes(new byte[] {}, 180));
					String activationCode = responseJson.optString(StringDecoder2.decodeBytes(new byte[] {}, 4));
					// This flag is written before any field is checked, so it is set even when
					// every field comes back empty.
					Prefs.putInt(StringDecoder2.decodeBytes(new byte[] {}, 235), 1);

					// A launch is recorded when either the app ID or the channel is non-empty, so
					// one of the two may be passed on as an empty string.
					if (!TextUtils.isEmpty(appId) || !TextUtils.isEmpty(channel))
					{
						AppBridge.getInstance2().recordLaunch(appId, channel, 0);
						eventParams.put(StringDecoder.decodeBytes(new byte[] {}, 101), appId);
						eventParams.put(StringDecoder2.decodeBytes(new byte[] {}, 71), channel);
					}

					// A matching activation code records a second, fixed launch source, so one
					// reply can produce two recordLaunch calls.
					if (TextUtils.equals(StringDecoder.decodeBytes(new byte[] {}, 9), activationCode))
					{
						AppBridge.getInstance2().recordLaunch(StringDecoder2.decodeBytes(new byte[] {}, 92), StringDecoder.decodeBytes(new byte[] {}, 103), 0);
					}

					// Only values that pass isValidValue overwrite the stored brand, operator and
					// version. Otherwise the earlier saved values stay.
					if (isValidValue(brand))
					{
						Prefs.putString(StringConstants.BRAND_KEY, brand);
					}

					if (isValidValue(operator))
					{
						Prefs.putString(StringConstants.OPERATOR_KEY, operator);
					}

					if (isValidValue(version))
					{
						Prefs.putString(StringConstants.VERSION_KEY, version);
					}

					// The whole attribution object is attached to the event alongside any app ID
					// and channel added above.
					eventParams.put(StringDecoder.decodeBytes(new byte[] {}, 137), responseJson.toString());
					AnalyticsHub.getInstance().event(AppBridge.getInstance2().getContext(), StringDecoder.decodeBytes(new byte[] {}, 190), eventParams);
				}
				catch (Throwable t)
				{
					t.printStackTrace();
					eventParams.put(StringDecoder.decodeBytes(new byte[] {}, 41), t.toString());
					AnalyticsHub.getInstance().event(AppBridge.getInstance2().getContext(), StringDecoder.decodeBytes(new byte[] {}, 192), eventParams);
					String log = StringDecoder.decodeBytes(new byte[] {}, 104) + t;
					Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 177), log);
				}
			}
		});
	}

	private void loadDeviceId()
	{
		try
		{
			// A stored ID is reused as is. The SDK is asked only when none has been saved.
			String deviceId = Prefs.getString(StringDecoder.decodeBytes(new byte[] {}, 87), "");

			if (TextUtils.isEmpty(deviceId))
			{
				try
				{
					// Waits six seconds before asking the SDK for its device ID. This blocks the
					// calling thread, which is why initSdk runs this method on TaskExecutor.
					Thread.sleep(6000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				deviceId = Tracking.getDeviceId();
				Prefs.putString(StringDecoder.decodeBytes(new byte[] {}, 45), deviceId);
				String tag = StringDecoder.decodeBytes(new byte[] {}, 193);
				String message = StringDecoder.decodeBytes(new byte[] {}, 180) + deviceId;
				Logger.trace(tag, message);
			}

			String tag = StringDecoder2.decodeBytes(new byte[] {}, 193);
			String message = StringDecoder2.decodeBytes(new byte[] {}, 233) + deviceId;
			Logger.trace(tag, message);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	public void initSdk()
	{
		if (sdkInitialized)
		{
			return;
		}

		sdkInitialized = true;
		// The app key comes from the manifest meta-data, and DeviceInfo's device ID is passed as
		// the SDK's channel ID.
		String appKey = AppUtils.getMetaData(AppBridge.getInstance2().getContext(), StringDecoder.decodeBytes(new byte[] {}, 152));
		Tracking.initWithKeyAndChannelId(AppBridge.getInstance2().getApplication(), appKey, DeviceInfo.getDeviceId());

		// The delayed device check starts only for keys longer than three characters.
		if (appKey.length() > 3)
		{
			DeviceInfo.startDelayedCheck();
		}

		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				loadDeviceId();
			}
		};
		TaskExecutor.getInstance().executeRunnable(runnable);
	}

	/**
	 * Logs the event and starts the SDK on first use, so any event can trigger initialization.
	 * Names are compared ignoring case: one name registers the SDK device ID as the account ID,
	 * another reports a payment and ignores data, a third is dropped, and every other name goes to
	 * the SDK with its data.
	 */
	public void dispatchEvent(String eventName, Map<String, String> data)
	{
		String dataStr = data != null ? data.toString() : StringDecoder.decodeBytes(new byte[] {}, 17);
		String log = StringDecoder2.decodeBytes(new byte[] {}, 186) + eventName + StringDecoder.decodeBytes(new byte[] {}, 14) + dataStr;
		Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 89), log);
		initSdk();

		if (eventName.equalsIgnoreCase(StringDecoder.decodeBytes(new byte[] {}, 22)))
		{
			Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
		}
		else if (eventName.equalsIgnoreCase(StringDecoder.decodeBytes(new byte[] {}, 212)))
		{
			reportPayment();
		}
		else if (!eventName.equalsIgnoreCase(StringDecoder.decodeBytes(new byte[] {}, 135)))
		{
			Tracking.setEvent(eventName, data);
		}
	}
}
