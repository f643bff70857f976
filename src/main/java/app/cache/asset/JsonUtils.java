/*
 * Reads typed values from a JSONObject and returns the caller's default when the key is absent or
 * the getter throws JSONException.
 */
package app.cache.asset;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	public static String getString(JSONObject json, String key, String defaultString) {
		if (!json.has(key)) return defaultString;
		try {
			return json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return defaultString;
	}

	public static int getInt(JSONObject json, String key, int defaultInt) {
		if (!json.has(key)) return defaultInt;
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return defaultInt;
	}
}
