/*
 * Fetches IP-based location data over the network and caches it in preferences. requestIpCity
 * checks a stored preference string first and makes an asynchronous request only when that value
 * is empty. The callback parses the JSON body, pulls out city, IP and full-address fields, and
 * writes each to Prefs. The two getters read string entries from Prefs with an empty-string
 * default. The lazily created static instance and the Prefs store are the only shared state.
 */
package app.cache.asset;

import android.text.TextUtils;

import app.net.ApiResponse;
import app.net.ApiClient;
import app.net.HttpRequest;
import app.cache.asset.util.common.Prefs;
import app.log.Logger;

import org.json.JSONObject;

import util.codec.StringDecoder;
import util.codec.StringDecoder2;

/**
 * IP城市数据请求和存储工具类
 */
public class IpCityHelper {

    public static String TAG = "NetIpCityUtils";
    public static IpCityHelper instance;

    /**
     * 获取单例实例
     * @return IpCityHelper 实例
     */
    public static IpCityHelper getInstance() {
        // The object is created on the first call, and later calls return that same instance.
        if (instance == null) {
            instance = new IpCityHelper();
        }
        return instance;
    }

    /**
     * 请求IP城市数据
     * 如果本地已有缓存数据,则不会重新请求
     */
    public void requestIpCity() {
        String ipInfo = Prefs.getString(StringDecoder.decodeBytes(new byte[]{}, 104), "");
        // An absent or empty value triggers the request, so a non-empty stored value stops any
        // further network call.
        if (TextUtils.isEmpty(ipInfo)) {

            ApiClient HttpClient = ApiClient.getInstance();
            HttpRequest.Callback callback = new HttpRequest.Callback() {
                @Override
                public void onResponse(ApiResponse response) {

                    // For an empty or null body, only a trace is logged and nothing is written to
                    // Prefs.
                    if (TextUtils.isEmpty(response.getBody())) {

                        Logger.trace(TAG, StringDecoder2.decodeBytes(new byte[]{}, 159));

                    } else {
                        JSONObject json;
                        try {
                            // Malformed JSON throws here, before any write, so a bad body leaves
                            // Prefs unchanged.
                            json = new JSONObject(response.getBody());
                            // optString gives an empty string for a missing field, so absent
                            // fields are stored as empty strings rather than raising an error.
                            String city = json.optString(StringDecoder.decodeBytes(new byte[]{}, 235));
                            String ip = json.optString(StringDecoder.decodeBytes(new byte[]{}, 4));
                            String fullAddr = json.optString(StringDecoder.decodeBytes(new byte[]{}, 138));

                            Prefs.putString(StringDecoder2.decodeBytes(new byte[]{}, 65), ip);
                            Prefs.putString(StringDecoder.decodeBytes(new byte[]{}, 253), city);
                            Prefs.putString(StringDecoder.decodeBytes(new byte[]{}, 84), fullAddr);

                            Logger.debug(TAG, StringDecoder.decodeBytes(new byte[]{}, 128) + ip + StringDecoder.decodeBytes(new byte[]{}, 93) + city + StringDecoder.decodeBytes(new byte[]{}, 122) + fullAddr);
                        } catch (Exception e) {

                            e.printStackTrace();
                            Logger.debug(TAG, StringDecoder2.decodeBytes(new byte[]{}, 23) + e.getMessage());

                        }
                    }
                }
            };
            // The request is asynchronous: this method returns at once, and values appear in Prefs
            // only after the callback runs.
            HttpClient.request(StringDecoder.decodeBytes(new byte[]{}, 177), null, callback, StringDecoder2.decodeBytes(new byte[]{}, 1));
        }
    }

    /**
     * 获取存储的城市信息
     * @return 城市信息,若无存储返回空字符串
     */
    public String getStoredCityInfo() {
        return Prefs.getString(StringDecoder2.decodeBytes(new byte[]{}, 59), "");
    }

    /**
     * 获取存储的IP地址信息
     * @return IP地址,若无存储返回空字符串
     */
    public String getStoredIpInfo() {
        return Prefs.getString(StringDecoder.decodeBytes(new byte[]{}, 7), "");
    }
}
