/*
 * Sends analytics events through the callback held in ReporterHolder.childPages, each on a newly
 * started background thread so the caller is not blocked. reportParams first asks isConfigEnabled,
 * which parses a JSON config string and allows reporting only when its integer flag equals 1.
 * sendRates skips that check and packs two booleans plus AdSdkPlugin.x5_rate and x6_rate into a
 * string map. Both methods log on the calling thread right after starting the thread, so the log
 * line may appear before the event is sent.
 */
package app.core.internal.report.internal;

import android.text.TextUtils;

import com.codec.TextCodec;
import com.vivo.ad.model.AdItem;
import com.adsdk.plugin.AdSdkPlugin;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.share.model.AppBridge;
import app.log.Logger;
import app.core.util.internal.stats.callback.AnalyticsCallback;
import app.core.common.util.analytics.ReporterHolder;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.StringDecoder2;

public class RateReporter {

    public static int cacheMap = 0b00;
    public static HashMap<String, String> memoryMap = new HashMap<>();

    /**
     * 开关开启时，在后台线程上报参数并记录日志
     */
    public static void reportParams(HashMap params) {
        // Returning here, before any thread starts, means a disabled or unreadable config sends
        // nothing and writes no log.
        if (isConfigEnabled() == false) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback is read once into a local, so the null check and the call use the
                // same reference.
                AnalyticsCallback callback = ReporterHolder.childPages;
                if (callback != null) {
                    callback.reportEvent(AppBridge.getInstance().getApplication(), StringDecoder2.decodeBytes(new byte[]{}, 29), params);
                }
            }
        }).start();
        Logger.log(StringDecoder2.decodeBytes(new byte[]{}, 184), StringDecoder2.decodeBytes(new byte[]{}, 115) + params.toString());
    }


    /**
     * 在后台线程上报x5、x6的状态及比例
     */
    public static void sendRates(boolean x5, boolean x6) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ReporterHolder.childPages != null) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    // Each boolean becomes one of two fixed strings, since every map value must be
                    // a String.
                    paramsMap.put(StringDecoder2.decodeBytes(new byte[]{}, 96), x5 ? StringDecoder2.decodeBytes(new byte[]{}, 224) : StringDecoder2.decodeBytes(new byte[]{}, 156));
                    paramsMap.put(StringDecoder.decodeBytes(new byte[]{}, 248), x6 ? StringDecoder2.decodeBytes(new byte[]{}, 215) : StringDecoder.decodeBytes(new byte[]{}, 197));
                    // Concatenating with an empty string turns the rate into its text form, for
                    // example 30 becomes "30".
                    paramsMap.put(StringDecoder.decodeBytes(new byte[]{}, 216), AdSdkPlugin.x5_rate + "");
                    paramsMap.put(StringDecoder2.decodeBytes(new byte[]{}, 188), AdSdkPlugin.x6_rate + "");
                    ReporterHolder.childPages.reportEvent(AppBridge.getInstance().getApplication(), StringDecoder.decodeBytes(new byte[]{}, 204), paramsMap);
                }
            }
        }).start();
        Logger.log(StringDecoder.decodeBytes(new byte[]{}, 60), StringDecoder.decodeBytes(new byte[]{}, 110) + x5 + StringDecoder2.decodeBytes(new byte[]{}, 54) + x6);
    }

    /**
     * 读取配置JSON，标记值为1时返回true
     */
    private static boolean isConfigEnabled() {
        // A null or empty decoded config takes the else branch, logs, and leaves reporting
        // disabled.
        String adConfig = TextCodec.decode((StringDecoder2.decodeBytes(new byte[]{}, 132)));
        if (!TextUtils.isEmpty(adConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(adConfig);
                if (jsonObject.has(StringDecoder.decodeBytes(new byte[]{}, 161))) {
                    // getInt throws JSONException when the value cannot be read as an int; that is
                    // caught below and the result stays false.
                    int rmdFlag = jsonObject.getInt(StringDecoder2.decodeBytes(new byte[]{}, 28));
                    Logger.log(StringDecoder2.decodeBytes(new byte[]{}, 196), StringDecoder2.decodeBytes(new byte[]{}, 86) + rmdFlag);
                    // Any other value, such as 0 or 2, falls through to false.
                    if (rmdFlag == 1) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log(StringDecoder.decodeBytes(new byte[]{}, 153), StringDecoder.decodeBytes(new byte[]{}, 19));
        }
        return false;
    }

    /**
     * 空实现
     */
    public static void onItemLoaded(AdItem adItem) {

    }
}
