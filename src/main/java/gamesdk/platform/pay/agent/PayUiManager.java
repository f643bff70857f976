/*
 * A single instance that tracks whether the pay screen is in the foreground and whether market pay
 * mode has been entered, and checks products against remote-config lists. matches and onMatched
 * work together: a caller checks a product, then passes the tip, which shows as a toast only after
 * init and while the screen is resumed.
 */
package gamesdk.platform.pay.agent;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.remote.RemoteConfig;

import java.util.Arrays;

import gamesdk.platform.base.util.tools.LogUtil;

/**
 * 支付界面状态：前后台、市场支付模式，以及远程配置里停售商品的提示。
 */
public class PayUiManager {

    private static final PayUiManager INSTANCE = new PayUiManager();

    private Context context;
    private boolean resumed;
    private boolean marketPay;

    public static PayUiManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so a later toast does not rely on any activity still
        // being alive.
        this.context = context.getApplicationContext();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onMarketPayType() {
        // Once set, marketPay stays true, since nothing here resets it; it appears only in the log
        // line of onMatched.
        marketPay = true;
    }

    /**
     * 远程配置 key 下以逗号分隔的商品列表是否含有 productId。
     */
    public boolean matches(String key, String productId) {
        String list = RemoteConfig.getString(key);
        // An empty list or an empty product id never matches.
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(productId)) {
            return false;
        }
        // Each comma-separated item must match exactly, with case kept and no spaces trimmed, so
        // "a, b" matches "a" but not "b".
        return Arrays.asList(list.split(",")).contains(productId);
    }

    public void onMatched(String tip, String productId) {
        LogUtil.d("PayUiManager", productId + " " + tip + " market=" + marketPay);
        // No toast while paused, before init, or with an empty tip; the log line above is written
        // either way.
        if (resumed && context != null && !TextUtils.isEmpty(tip)) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
