/*
 * Adapts the AnalyticsBase callbacks to Umeng's MobclickAgent, UMGameAgent and UMConfigure calls.
 * applicationOnCreate pre-initialises UMConfigure with a manifest metadata value and the device
 * id, and init hands the full setup to a same-named helper class once. Pause, resume and destroy
 * calls do nothing until init has run, but page, level, payment, profile and event calls are
 * forwarded whether or not init has run. Events are built by the helper's createDeviceParams, one
 * event may have a value converted to Integer, and an empty map is sent as null.
 */
package com.milevio.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.core.analytics.AnalyticsBase;
import app.cache.asset.AppUtils;
import app.log.Logger;
import app.text.codec.util.internal.StringDecoder;
import app.text.codec.util.internal.StringDecoder2;

public class UmengAnalytics extends AnalyticsBase {
	public static final String TAG = null;
	private boolean inited = false;

	/**
	 * Returns a two-slot array, device id then MAC; a null context or any exception leaves the
	 * affected slots null rather than failing.
	 */
	public static String[] getTestDeviceInfo(Context context) {
		String[] deviceInfo = new String[2];
		if (context != null) {
			try {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			} catch (Exception e) {
			}
		}
		return deviceInfo;
	}

	@Override
	public void applicationOnCreate(Application app) {

		UMConfigure.preInit(app, AppUtils.getMetaData(app, StringDecoder
				.decode(new byte[] {}, 9)),
				DeviceInfo.getDeviceId());

	}

	@Override
	public void applicationAttachBaseContext(Application base) {

	}

	@Override
	public boolean init(Context context) {
		if (!inited) {
			// Fully qualified because the helper shares this class's simple name; it runs only on
			// the first init call.
			app.analytics.umeng.UmengAnalytics.init(context);
		}
		// Set even on repeat calls, and the method always reports success, so callers cannot see a
		// failed setup.
		inited = true;
		return true;
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onCreate(Activity context) {

	}

	@Override
	public void onDestroy(Activity context) {
		if (!inited) {
			return;
		}
		// Skipped before init so the agent is never told to end a process it has not started.
		MobclickAgent.onKillProcess(context);
	}

	@Override
	public void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause(Activity context) {
		if (!inited) {
			return;
		}
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume(Activity context) {
		if (!inited) {
			return;
		}
		MobclickAgent.onResume(context);
	}

	@Override
	public void setDebugMode(boolean enable) {

	}

	@Override
	public void setOpenGLContext(GL10 gl) {

	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void finishLevel(String level, String tag) {
		// The tag argument is not passed on, here or in failLevel.
		UMGameAgent.finishLevel(level);
	}

	@Override
	public void failLevel(String level, String tag) {
		UMGameAgent.failLevel(level);
	}

	@Override
	public void pay(double money, double coin, int source) {
		// Source codes are remapped by convertPayType before reaching Umeng.
		UMGameAgent.pay(money, coin, convertPayType(source));
	}

	@Override
	public void pay(double money, String item, int amount, double price,
			int source) {
		UMGameAgent.pay(money, item, amount, price, convertPayType(source));
	}

	@Override
	public void buy(String item, int amount, double price) {
		UMGameAgent.buy(item, amount, price);
	}

	@Override
	public void use(String item, int amount, double price) {
		UMGameAgent.use(item, amount, price);
	}

	@Override
	public void bonus(String item, int amount, double price, int source) {
		// Unlike pay, the source is passed through unconverted.
		UMGameAgent.bonus(item, amount, price, source);
	}

	@Override
	public void bonus(double coin, int source) {
		UMGameAgent.bonus(coin, source);
	}

	@Override
	public void setPlayerLevel(int level) {

		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void event(Context context, String eventId, String dataValue) {
		// The single value is keyed by the event id itself, so event(ctx, "e", "1") sends the map
		// {"e": "1"}.
		HashMap<String, String> keyValue = new HashMap<String, String>();
		keyValue.put(eventId, dataValue);
		event(context, eventId, keyValue);
	}

	@Override
	public void event(Context context, String eventId) {
		event(context, eventId, (HashMap<String, String>) null);
	}

	@Override
	public void event(Context pCtx, String eventId,
			HashMap<String, String> keyValue) {
		// The resulting map may carry more than the caller's pairs, and its values are Objects so
		// an Integer can be stored below.
		HashMap<String, Object> map = app.analytics.umeng.UmengAnalytics
				.createDeviceParams(keyValue);

		Logger.info(
				StringDecoder.decode(new byte[] {}, 189),
				StringDecoder.decode(new byte[] {}, 38) + eventId
						+ StringDecoder2.decodeBytes(new byte[] {}, 81)
						+ map);

		// Only one specific event id carrying a specific key takes this path; all other events are
		// sent as built.
		if (TextUtils.equals(eventId,
				StringDecoder.decode(new byte[] {}, 215))
				&& map.containsKey(StringDecoder.decode(new byte[] {}, 115))) {

			try {

				String level = (String) map
						.get(StringDecoder.decode(new byte[] {}, 131));
				// The removal happens before parsing, so if parseInt fails (null or "abc") the
				// entry stays removed and nothing is put back.
				map.remove(StringDecoder.decode(new byte[] {}, 74));
				Integer int_level = Integer.parseInt(level);
				map.put(StringDecoder.decode(new byte[] {}, 164), int_level);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

		// An empty map is replaced by null, so Umeng receives no attribute map at all.
		if (map.size() == 0) {
			MobclickAgent.onEventObject(pCtx, eventId, null);
		} else {
			MobclickAgent.onEventObject(pCtx, eventId, map);
		}

	}

	@Override
	public void profileSignIn(String userId) {
		MobclickAgent.onProfileSignIn(userId);
	}

	@Override
	public void profileSignIn(String provider, String userId) {
		MobclickAgent.onProfileSignIn(provider, userId);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> eventList) {
		MobclickAgent.setFirstLaunchEvent(context, eventList);
	}

	@Override
	public void eventValue(Context context, String eventId,
			HashMap<String, String> keyValue, int value) {
		MobclickAgent.onEventValue(context, eventId, keyValue, value);
	}

	/**
	 * Maps 1..29 to 21..49 and 100..149 to 50..99, so the two ranges never collide; every other
	 * input becomes 1, e.g. 5 gives 25, 120 gives 70, and 0 or 150 gives 1.
	 */
	private static int convertPayType(int source) {
		int src = 1;
		// 1..29 => in + 20
		if (source >= 1 && source <= 29) {
			src = source + 20;
		}
		// 100..149 => in - 50
		else if (source >= 100 && source < 150)
			src = 50 + (source - 100);
		// Both mapped ranges already fall inside 1..99, so this check only keeps the default of 1
		// for unmapped inputs.
		if (src > 0 && src < 100) {
			return src;
		} else {
			return 1;
		}
	}

}
