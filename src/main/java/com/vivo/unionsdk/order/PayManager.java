/*
 * Runs one payment at a time through a web pay page. startPay or startPayWithCode builds a query
 * from the order, session and device values, saves the URL and opens it through AccountManager.
 * onPayResult records the outcome, and onResume reopens the saved URL and counts each reopening.
 * finishPay hands the recorded result, or a fallback with code -1, to the caller's callback and
 * then clears the per-payment state. Session data is kept across payments and is changed only by
 * clearSession, restoreSession or setSessionInfo.
 */
package com.vivo.unionsdk.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.cookie.WebCookieUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.Map;

import strings.codec.runtime.pool.data.StringPool;
import strings.codec.runtime.pool.data.TextPool;

public class PayManager {
    private static PayManager instance;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    private OrderResultInfo orderResult;
    private String payUrl;
    /**
     * True from the moment a pay page is opened until resetState runs, which happens in finishPay,
     * clearSession or the next start call.
     */
    private boolean paying;
    // Number of finishPay calls to skip, one per reopening of the pay page in onResume.
    private int pendingResumeCount;
    private boolean sandbox;
    /**
     * Added to every pay query by appendSessionParams; resetState leaves it in place, so one
     * session serves many payments.
     */
    private SessionInfo sessionInfo;

    /**
     * Clears only the per-payment fields; callback, sandbox and sessionInfo survive. It runs
     * before each payment and after each delivered result, so a stale result or resume count can't
     * reach the next order.
     */
    private void resetState() {
        this.paying = false;
        this.orderResult = null;
        this.payUrl = null;
        this.payInfo = null;
        this.pendingResumeCount = 0;
    }

    private void reportPayStart(Context context) {
        String[] strArr = new String[]{StringPool.decode(new byte[]{}, 6)};
        ReportHelper.reportEvent(context, TextPool.decode(new byte[]{}, 222), strArr);
    }

    /**
     * The code is sent as decimal text, so -1 becomes "-1", together with the given transaction
     * number.
     */
    private void reportPayResult(Context context, int resultCode, String string) {
        String[] strArr = new String[]{TextPool.decode(new byte[]{}, 90), String.valueOf(resultCode), string};
        ReportHelper.reportEvent(context, TextPool.decode(new byte[]{}, 91), strArr);
    }

    /**
     * Does nothing when the map or the session is null, so a query built without a session simply
     * lacks these three entries.
     */
    private void appendSessionParams(Map map) {
        if (map == null) {
            return;
        }
        SessionInfo sessionInfo = this.sessionInfo;
        if (sessionInfo == null) {
            return;
        }
        String sessionId = sessionInfo.getSessionId();
        map.put(TextPool.decode(new byte[]{}, 252), sessionId);
        String token = this.sessionInfo.getToken();
        map.put(StringPool.decode(new byte[]{}, 13), token);
        String userId = this.sessionInfo.getUserId();
        map.put(StringPool.decode(new byte[]{}, 224), userId);
    }

    /**
     * Creates the shared instance on first use; the class lock makes concurrent first calls get
     * the same object.
     */
    public static synchronized PayManager getInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
            return instance;
        }
    }

    /**
     * Unlike resetState alone, this also drops the session, so later pay queries carry no session
     * entries.
     */
    public void clearSession() {
        resetState();
        this.sessionInfo = null;
    }

    public void finishPay(Context context) {
        // While reopenings are pending, each call uses one up and returns without notifying
        // anyone; after two onResume reopenings, the third finishPay is the one that delivers.
        int i = this.pendingResumeCount;
        if (i > 0) {
            this.pendingResumeCount = i - 1;
            return;
        }
        // No result was recorded by onPayResult, so a failure result is built from the order with
        // code -1. This needs payInfo, which only a start call sets.
        if (this.orderResult == null) {
            this.orderResult = (new OrderResultInfo.Builder()).transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo())
                    .productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
        }
        // The callback set by the start call gets the result here, not in onPayResult.
        this.callback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
        reportPayResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
        Logger.logInfo(TextPool.decode(new byte[]{}, 178), TextPool.decode(new byte[]{}, 109) + this.orderResult.getResultCode() +
                StringPool.decode(new byte[]{}, 25) + this.orderResult.getTransNo());
        resetState();
    }

    public boolean isPaying() {
        return this.paying;
    }

    /**
     * A result is stored only while an order and a callback exist; otherwise it is ignored. A
     * later call overwrites an earlier one, and nothing is delivered until finishPay.
     */
    public void onPayResult(int resultCode, String cpOrderNumber, String transNo) {
        if (this.payInfo != null) {
            if (this.callback != null) {
                StringBuilder message = new StringBuilder();
                message.append(TextPool.decode(new byte[]{}, 146));
                message.append(resultCode);
                message.append(StringPool.decode(new byte[]{}, 37));
                message.append(cpOrderNumber);
                message.append(TextPool.decode(new byte[]{}, 160));
                message.append(transNo);
                Logger.logInfo(TextPool.decode(new byte[]{}, 137), message.toString());
                OrderResultInfo.Builder builder = (new OrderResultInfo.Builder()).transNo(transNo);
                OrderResultInfo.Builder result = builder.cpOrderNumber(cpOrderNumber);
                OrderResultInfo.Builder productOrder = result.productPrice(this.payInfo.getOrderAmount());
                this.orderResult = productOrder.resultCode(resultCode).build();
            }
        }
    }

    /**
     * Reopens the page only between a start call and finishPay, when both the URL and the order
     * are set. Each reopening adds one to the skip count.
     */
    public void onResume(Activity activity) {
        if (!TextUtils.isEmpty(this.payUrl)) {
            if (this.payInfo != null) {
                this.pendingResumeCount++;
                AccountManager.getInstance().openUrl(activity, this.payUrl, 1);
            }
        }
    }

    /**
     * Replaces any current session with the one that WebCookieUtils builds from the cookie text.
     */
    public void restoreSession(String cookie){
        this.sessionInfo = WebCookieUtils.createUserInfo(cookie);
    }

    /**
     * Read only when a query is built, so a change affects the next start call and not a page that
     * is already open.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    /**
     * Null params are ignored and keep the current session; otherwise the session is replaced and
     * the params are also passed on to AccountManager.
     */
    public void setSessionInfo(PluginParams pluginParams) {
        if (pluginParams == null) {
            return;
        }
        this.sessionInfo = new SessionInfo(pluginParams.getAppId(), pluginParams.getAppId(), pluginParams.getExtra());
        AccountManager.getInstance().setLoginInfo(pluginParams);
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Resetting first drops any earlier order's result and resume count; the earlier callback
        // is replaced without ever being called.
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        // Starts from the order's own parameters; the entries put below are added to them, or
        // overwrite them on a shared key.
        Map map = payInfo.toMapParams();
        map.put(StringPool.decode(new byte[]{}, 103), TextPool.decode(new byte[]{}, 180));
        String orderAmount = payInfo.getOrderAmount();
        map.put(TextPool.decode(new byte[]{}, 5), orderAmount);
        String productDesc = payInfo.getProductDesc();
        map.put(StringPool.decode(new byte[]{}, 63), productDesc);
        map.put(TextPool.decode(new byte[]{}, 254), StringPool.decode(new byte[]{}, 44));
        String key;
        String value;
        // Which fixed key and value pair is added depends only on whether the order has a
        // transaction number; a null or empty number takes the first pair.
        if (TextUtils.isEmpty(payInfo.getTransNo())){
            key = StringPool.decode(new byte[]{}, 234);
            value = TextPool.decode(new byte[]{}, 33);
        }else {
            key = StringPool.decode(new byte[]{}, 59);
            value = StringPool.decode(new byte[]{}, 31);
        }
        map.put(key, value);
        // Session entries are put after the order's entries, so on a shared key the session value
        // wins.
        appendSessionParams(map);
        String deviceId = DeviceUtils.getDeviceId((Context) activity);
        map.put(StringPool.decode(new byte[]{}, 136), deviceId);
        map.put(StringPool.decode(new byte[]{}, 219), TextPool.decode(new byte[]{}, 132));
        map.put(StringPool.decode(new byte[]{}, 31),
                this.sandbox ? StringPool.decode(new byte[]{}, 166) : StringPool.decode(new byte[]{}, 114));
        Map extraMap = payInfo.getExtraMap();
        // The extra-map entry is copied only when an extra map is present and passes the key
        // check.
        if (extraMap != null && extraMap.containsKey(StringPool.decode(new byte[]{}, 132))){
            Object extraValue = extraMap.get(StringPool.decode(new byte[]{}, 10));
            map.put(StringPool.decode(new byte[]{}, 240), extraValue);
        }
        // The URL is saved so that onResume can reopen exactly the same page.
        String url = this.payUrl = MapUtils.buildQuery(TextPool.decode(new byte[]{}, 11), map);
        this.paying = true;
        AccountManager.getInstance().openUrl(activity, url, 1);
        reportPayStart(activity.getApplicationContext());
    }

    /**
     * Follows the same flow as startPay, with a different base and different keys. It adds pCode
     * as decimal text (3 becomes "3") and skips the extra-map step.
     */
    public void startPayWithCode(Activity activity, VivoPayInfo payInfo,
                                 VivoPayCallback callback, int pCode) {
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map map = payInfo.toMapParams();
        map.put(StringPool.decode(new byte[]{}, 144), StringPool.decode(new byte[]{}, 138));
        String code = String.valueOf(pCode);
        map.put(TextPool.decode(new byte[]{}, 62), code);
        String orderAmount = payInfo.getOrderAmount();
        map.put(StringPool.decode(new byte[]{}, 72), orderAmount);
        String productDesc = payInfo.getProductDesc();
        map.put(TextPool.decode(new byte[]{}, 178), productDesc);
        map.put(TextPool.decode(new byte[]{}, 193), StringPool.decode(new byte[]{}, 145));
        String key;
        String value;
        // As in startPay, an empty or null transaction number picks the first key and value pair.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            key = StringPool.decode(new byte[]{}, 77);
            value = TextPool.decode(new byte[]{}, 238);
        }else {
            key = StringPool.decode(new byte[]{}, 35);
            value = StringPool.decode(new byte[]{}, 29);
        }
        map.put(key, value);
        appendSessionParams(map);
        String deviceId = DeviceUtils.getDeviceId((Context) activity);
        map.put(TextPool.decode(new byte[]{}, 35), deviceId);
        map.put(TextPool.decode(new byte[]{}, 249), TextPool.decode(new byte[]{}, 101));
        map.put(StringPool.decode(new byte[]{}, 169),
                this.sandbox ? StringPool.decode(new byte[]{}, 130) : StringPool.decode(new byte[]{}, 83));
        // Saved for onResume, as in startPay; paying is set before the page opens.
        String url = this.payUrl = MapUtils.buildQuery(TextPool.decode(new byte[]{}, 209), map);
        this.paying = true;
        AccountManager.getInstance().openUrl(activity, url, 1);
        reportPayStart(activity.getApplicationContext());
    }
}
