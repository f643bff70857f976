/*
 * Fans app lifecycle, level, payment, profile and custom events out to a list of AnalyticsBase
 * listeners held by one SingletonBase-managed instance. The list is filled only by
 * applicationAttachBaseContext, which reads XML config texts through AssetLoader, collects
 * distinct class names and instantiates those that extend AnalyticsBase, so dispatch calls made
 * before it reach no listener. Several methods also send a derived key-behavior event to
 * AnalyticsManager through recordKeyBehavior, which probes that manager once and remembers the
 * result. The one-argument event method may build a usage-minutes map and delegate to the map
 * overload.
 */
package com.fennovan.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.analytics.AnalyticsBase;
import app.cache.asset.AssetLoader;
import app.cache.asset.util.common.Prefs;
import app.cache.asset.UsageTimer;
import app.singleton.registry.SingletonBase;
import app.tracking.AnalyticsManager;
import app.tracking.ConfigStore;
import app.util.internal.text.decode.StringDecoder;
import app.util.internal.text.decode.StringDecoder2;

public class AnalyticsHub extends SingletonBase {

	/**
	 * Filled only by loadPlugin; dispatch methods walk it in insertion order, which is config
	 * order with duplicate class names dropped.
	 */
	private final List<AnalyticsBase> listeners = new ArrayList<AnalyticsBase>();

	/**
	 * Probe state for AnalyticsManager: -1 not tried yet, 0 tried without success, 1 available. It
	 * leaves -1 only once, so a failed probe is never retried.
	 */
	private int statsState = -1;

	private boolean initialized = false;

	/**
	 * Names are gathered first and loaded after the try, so an IOException,
	 * ParserConfigurationException or SAXException ends reading the remaining texts but still
	 * loads the names found so far.
	 */
	private void loadPlugins(Context context) {
		List<String> aes = new ArrayList<String>();

		try {

			byte[] configBuffer = {};

			List<String> eventsTextList = AssetLoader.loadConfigs(context , ConfigStore.getInstance().getString(StringDecoder.pageConfig(configBuffer, 234)));

			// With no config texts nothing is loaded and the listener list stays as it was.
			if (eventsTextList == null || eventsTextList.size() == 0) return;

			for (String eventText : eventsTextList) {
				// Each text is parsed as a separate XML document from its bytes in the platform
				// default charset.
				Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(eventText.getBytes()));
				Element element = dom.getDocumentElement();

				if (element == null) continue;

				byte[] calssNameBuffer = {};
				// Only the first matching element of each document is used, and its text content
				// is taken as a class name.
				Element plugins = (Element) element.getElementsByTagName(StringDecoder2.decodeBytes(calssNameBuffer, 107)).item(0);
				
				// The contains check keeps one entry per name: configs naming A, B, A give the
				// list [A, B].
				if (plugins != null && !aes.contains(plugins.getTextContent()))
					aes.add(plugins.getTextContent());
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		for (String className : aes)
			loadPlugin(className, context);
	}

	/**
	 * Uses this class's loader and registers the instance only when the class is an AnalyticsBase
	 * subtype; newInstance needs an accessible no-argument constructor.
	 */
	private void loadPlugin(String className, Context context) {
		if (className == null) return;

		ClassLoader loader = getClass().getClassLoader();
		
		try {
			Class<AnalyticsBase> clazz = AnalyticsBase.class;
			
			Class<?> pluginClass = loader.loadClass(className);
			
			if (clazz.isAssignableFrom(pluginClass)) {
				AnalyticsBase a = (AnalyticsBase) pluginClass.newInstance();

				listeners.add(a);
			}
			
		} catch (Exception e) {
			// plugins that cannot be loaded are skipped
		}
	}

	public static AnalyticsHub getInstance() {
		return (AnalyticsHub) SingletonBase.getInstance(AnalyticsHub.class);
	}

	/**
	 * The state is set to 0 before the probe, so a Throwable from getInstance leaves it at 0 and
	 * later calls skip forwarding without trying again.
	 */
	public void recordKeyBehavior(String eventID, HashMap<String, String> map) {
		if (statsState == -1) {
			statsState = 0;

			try {

				AnalyticsManager.getInstance();

				statsState = 1;

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (statsState == 1) {
			AnalyticsManager.getInstance().keyBehaviorEvent(eventID, map);
		}
	}
	
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AnalyticsBase a : listeners) {
			a.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {
		for (AnalyticsBase a : listeners) {
			a.onCreate(activity);
		}		
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsBase a : listeners) {
			a.onDestroy(activity);
		}	
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsBase a : listeners) {
			a.onPause(activity);
		}	
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsBase a : listeners) {
			a.onResume(activity);
		}	
	}
	
	/**
	 * Plugins are loaded here, then each listener receives the application; the base argument is
	 * not used.
	 */
	public void applicationAttachBaseContext(Application app, Context base) {
		
		loadPlugins(app);
		
		for (AnalyticsBase a : listeners) {
			a.applicationAttachBaseContext(app);
		}
		
	}
	
	public void applicationOnCreate(Application app) {
		for (AnalyticsBase a : listeners) {
			a.applicationOnCreate(app);
		}		
	}	


	public void bonus(double coins, int source) {

		for (AnalyticsBase a : listeners) {
			a.bonus(coins, source);
		}

	}

	public void bonus(String item, int num, double price, int source) {
		for (AnalyticsBase a : listeners) {
			a.bonus(item, num, price, source);
		}
	}

	public void buy(String item, int number, double price) {

		for (AnalyticsBase a : listeners) {
			a.buy(item, number, price);
		}

	}

	/**
	 * A Throwable from a listener is printed instead of propagating, and the listeners after it in
	 * the list are not called.
	 */
	public void crashUpload(String title, HashMap<String, Object> para) {
		try {
			for (AnalyticsBase a : listeners) {
				a.crashUpload(title, para);
			}
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty ids and ids without a fixed prefix go to listeners and to recordKeyBehavior with no
	 * map; prefixed ids get a usage-minutes map and go through the map overload.
	 */
	public void event(Context context, String eventId) {
		if (TextUtils.isEmpty(eventId) || !eventId.startsWith(StringDecoder.pageConfig(new byte[]{}, 202))) {
			for (AnalyticsBase a : listeners) {
				a.event(context, eventId);
			}

			recordKeyBehavior(eventId, null);

		}else{
			// Minutes above this cap are reported as the cap plus an extra entry: 55 minutes
			// stores "40" under one key, while 25 minutes stores "25" under a different key.
			int maxTime = 40;

			HashMap<String, String> data = new HashMap<String, String>();

			int timer = UsageTimer.getInstance().getUsageMinutes();

			if (timer > maxTime){

				byte[] dataNameBuffer = {};
				String timeStr = "" + maxTime;
				
				data.put(StringDecoder2.decodeBytes(dataNameBuffer, 195), timeStr);

				byte[] dataName1Buffer = {};
				data.put(StringDecoder.pageConfig(dataName1Buffer, 186), StringDecoder2.decodeBytes(new byte[]{}, 211));
			}else{

				byte[] dataNameBuffer = {};

				String timeStr = "" + timer;

				data.put(StringDecoder.pageConfig(dataNameBuffer, 131), timeStr);
			}

			byte[] dataName2Buffer = {};
			// The uncapped count is always added under its own key, so 55 minutes still appears
			// here as "55".
			String total = "" + timer;
			data.put(StringDecoder.pageConfig(dataName2Buffer, 2), total);

			event(context, eventId, data);
		}
	}

	/**
	 * A null value falls back to the one-argument form; otherwise the value is also wrapped in a
	 * one-entry map keyed by the event id for recordKeyBehavior.
	 */
	public void event(Context context, String eventId, String data) {
		if (data == null){
			event(context, eventId);
			return;
		}

		for (AnalyticsBase a : listeners) {
			a.event(context, eventId, data);
		}

		HashMap<String, String> map = new HashMap<String, String>(1);
		map.put(eventId, data);

		recordKeyBehavior(eventId, map);
	}

	/**
	 * Each listener and recordKeyBehavior get their own copy, so a listener that changes its map
	 * cannot affect the next. A null map makes the first copy throw, which is printed, and nothing
	 * is dispatched.
	 */
	public void event(Context context, String eventId, HashMap<String, String> data) {
		try {
			HashMap<String, String> map = new HashMap<String, String>(data);
			for (AnalyticsBase a : listeners) {
				a.event(context, eventId, new HashMap<String, String>(map));
			}

			recordKeyBehavior(eventId, new HashMap<String, String>(map));
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's map is passed to every listener as it is, and nothing is sent to
	 * recordKeyBehavior.
	 */
	public void eventValue(Context context, String eventId, HashMap<String, String> data, int num) {
		for (AnalyticsBase a : listeners) {
			a.eventValue(context, eventId, data, num);
		}
	}

	public void failLevel(String levelId, String failureCause) {

		for (AnalyticsBase a : listeners) {
			a.failLevel(levelId, failureCause);
		}

		byte[] eventIdBuffer = {};

		// The key-behavior id is a fixed prefix followed by the level id, e.g. level "3" gives
		// prefix plus "3".
		recordKeyBehavior(StringDecoder.pageConfig(eventIdBuffer, 174) + levelId, null);
	}

	public void finishLevel(String levelId, String result) {
		for (AnalyticsBase a : listeners) {
			a.finishLevel(levelId, result);
		}

		byte[] eventIdBuffer = {};
		
		recordKeyBehavior(StringDecoder2.decodeBytes(eventIdBuffer, 107) + levelId, null);
	}

	// Runs only on the first call
	public void init(Context context) {
		// The flag is set before listeners run, so a nested call during their init returns at
		// once.
		if (!initialized) {
			initialized = true;

			for (AnalyticsBase a : listeners) {
				a.init(context);
			}

			// When the read preference is 0 or absent, a preference is set to 1 before a one-off
			// event is sent, then the regular start event follows in every case.
			if (Prefs.getInt(StringDecoder.pageConfig(new byte[]{}, 223), 0) == 0){
				Prefs.putInt(StringDecoder.pageConfig(new byte[]{}, 222), 1);
				
				event(context, StringDecoder2.decodeBytes(new byte[]{}, 126));
			}

			byte[] eventIdBuffer = {};
			event(context, StringDecoder.pageConfig(eventIdBuffer, 62));
		}
	}

	/**
	 * Adds Wi-Fi SSID, music volume, charging type and battery level to the map, creating one when
	 * null; the caller's map is changed in place and only listeners receive it.
	 */
	public void limitedEvent(Context context, String eventId, HashMap<String, String> data) {
		if (data == null)
			data = new HashMap<String, String>();

		String wifiId = DeviceInfo.getWifiSsid();

		byte[] nameBuffer = {};
		data.put(StringDecoder.pageConfig(nameBuffer, 43), wifiId);

		byte[] name1Buffer = {};
		data.put(StringDecoder.pageConfig(name1Buffer, 161), "" + DeviceInfo.getMusicVolume());

		byte[] name2Buffer = {};
		data.put(StringDecoder2.decodeBytes(name2Buffer, 220), "" + DeviceInfo.getChargingType());

		byte[] name3Buffer = {};
		data.put(StringDecoder2.decodeBytes(name3Buffer, 135), "" + DeviceInfo.getBatteryLevel());

		for (AnalyticsBase a : listeners) {
			a.event(context, eventId, data);
		}
	}

	public void onPageEnd(String pageName) {
		for (AnalyticsBase a : listeners) {
			a.onPageEnd(pageName);
		}
	}

	public void onPageStart(String pageName) {
		for (AnalyticsBase a : listeners) {
			a.onPageStart(pageName);
		}
	}

	public void pay(double profit, double coins, int source) {
		for (AnalyticsBase a : listeners) {
			a.pay(profit, coins, source);
		}
	}

	public void pay(double profit, String item, int items, double price, int source) {
		for (AnalyticsBase a : listeners) {
			a.pay(profit, item, items, price, source);
		}
	}

	public void profileSignIn(String puid) {
		for (AnalyticsBase a : listeners) {
			a.profileSignIn(puid);
		}
	}

	public void profileSignIn(String provider, String puid) {
		for (AnalyticsBase a : listeners) {
			a.profileSignIn(provider, puid);
		}
	}

	public void profileSignOff() {
		for (AnalyticsBase a : listeners) {
			a.profileSignOff();
		}
	}

	public void realTimeUpload(String title, HashMap<String, Object> para) {
		try {
			for (AnalyticsBase a : listeners) {
				a.realTimeUpload(title, para);
			}
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setAccountId(String userId) {
		for (AnalyticsBase a : listeners) {
			a.setAccountId(userId);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> black) {
		for (AnalyticsBase a : listeners) {
			a.setFirstLaunchEvent(context, black);
		}
	}

	public void setOpenGLContext(javax.microedition.khronos.opengles.GL10 gl) {
		for (AnalyticsBase a : listeners) {
			a.setOpenGLContext(gl);
		}
	}

	/**
	 * The level number is appended to a fixed prefix to form the key-behavior id.
	 */
	public void setPlayerLevel(int level) {

		for (AnalyticsBase a : listeners) {
			a.setPlayerLevel(level);
		}

		recordKeyBehavior(StringDecoder2.decodeBytes(new byte[]{}, 230) + level, null);
	}

	public void startLevel(String levelId) {
		for (AnalyticsBase a : listeners) {
			a.startLevel(levelId);
		}

		// As in finishLevel, the key-behavior id is a fixed prefix joined to the level id.
		recordKeyBehavior(StringDecoder2.decodeBytes(new byte[]{}, 212) + levelId, null);
	}

	public void trackCommonParameter(Map<String, Object> para) {
		for (AnalyticsBase a : listeners) {
			a.trackCommonParameter(para);
		}
	}

	public void trackCustomParameter(String userId) {
		for (AnalyticsBase a : listeners) {
			a.trackCustomParameter(userId);
		}
	}

	/**
	 * Arguments reach each listener unchanged, with no key-behavior event.
	 */
	public void use(String item, int number, double price) {
		for (AnalyticsBase a : listeners) {
			a.use(item, number, price);
		}
	}

}
