package app.cache.asset.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.asset.asset.util.util.StringDecoder;
import app.asset.asset.util.util.StringDecoder2;

/**
 * 偏好设置
 */
public final class Prefs {

	private static final String mmkvId = new String(Prefs.xorBytes(new byte[] {}, 29));
	private static boolean initialized;
	
	private static void migrateFromSharedPreferences(Context context) {
		int existingValue = getInt(StringDecoder.decode(new byte[] {}, 64), 0);
		if (existingValue == 0 && !getBoolean(StringDecoder2.decodeBytes(new byte[] {}, 130), false)) {
			int defaultMmkvValue = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[] {}, 58), 0);
			if (defaultMmkvValue == 0) {
				// copy a value from the default MMKV instance
				int value = MMKV.defaultMMKV().getInt(StringDecoder2.decodeBytes(new byte[] {}, 137), 0);
				putInt(StringDecoder2.decodeBytes(new byte[] {}, 151), value);
			} else {
				// import existing SharedPreferences
				SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[] {}, 221), Context.MODE_PRIVATE);
				getMMKV().importFromSharedPreferences(sp);
			}
			putBoolean(StringDecoder2.decodeBytes(new byte[] {}, 77), true);
		}
	}
	
	private static byte[] xorBytes(byte[] data, Integer key) {
		if (data.length == 0) return data; // hidden string left empty in this tree
		for (int i = data.length - 1; i > 0; i--) {
			data[i] ^= data[i - 1];
		}
		data[0] ^= key.byteValue();
		return data;
	}
	
	public static void clear() {
		getMMKV().clearAll();
	}
	
	public static boolean contains(String key) {
		return getMMKV().contains(key);
	}
	
	public static boolean getBoolean(String key, boolean defValue) {
		return getMMKV().getBoolean(key, defValue);
	}
	
	public static float getFloat(String key, float defValue) {
		return getMMKV().getFloat(key, defValue);
	}
	
	public static int getInt(String key, int defValue) {
		return getMMKV().getInt(key, defValue);
	}
	
	public static long getLong(String key, long defValue) {
		return getMMKV().getLong(key, defValue);
	}
	
	public static MMKV getMMKV() {
		return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
	}
	
	public static String getString(String key, String defValue) {
		return getMMKV().getString(key, defValue);
	}
	
	/**
	 * Initializes MMKV and migrates old data on the first call.
	 *
	 * @param context Context
	 */
	public static void init(Context context) {
		if (!initialized) {
			if (TextUtils.isEmpty(MMKV.getRootDir())) {
				MMKV.initialize(context);
			}
			migrateFromSharedPreferences(context);
		}
		Singletons.getInstance().init();
		initialized = true;
	}
	
	public static void putBoolean(String key, boolean value) {
		getMMKV().putBoolean(key, value);
	}
	
	public static void putFloat(String key, float value) {
		getMMKV().putFloat(key, value);
	}
	
	public static void putInt(String key, int value) {
		getMMKV().putInt(key, value);
	}
	
	public static void putLong(String key, long value) {
		getMMKV().putLong(key, value);
	}
	
	public static void putString(String key, String value) {
		getMMKV().putString(key, value);
	}
	
	public static void remove(String key) {
		getMMKV().remove(key);
	}
	
	public static MMKV getMMKV(String id) {
		return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
	}

	public static int getInt(String id, String key, int defValue) {
		return getMMKV(id).getInt(key, defValue);
	}

	public static String readString(String id, String key, String defValue) {
		return getMMKV(id).getString(key, defValue);
	}

	public static void putString(String id, String key, String value) {
		getMMKV(id).putString(key, value);
	}

	public static void writeString(String id, String key, String value) {
		putString(id, key, value);
	}

	public static void writeBoolean(String id, String key, boolean value) {
		getMMKV(id).putBoolean(key, value);
	}

	public static void writeInt(String id, String key, int value) {
		getMMKV(id).putInt(key, value);
	}

	private Prefs() {
	}
}
