/*
 * Tracks orders for the host app. Pending orders come from the service in two ways: a
 * CommandClient command, or an HTTP request whose response MissOrderResponseParser feeds back into
 * onOrdersReceived. That method turns the JSON into OrderResultInfo objects, reports an event and
 * passes the batch to the handler. Finished orders go out through sendCompleteOrders or
 * reportCompleteOrders. Both first join the order numbers with joinOrderNumbers and send nothing
 * when that gives an empty result. Every method shares the context and handler set at
 * construction.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.cache.ParamsCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.CommonParams;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textcodec.core.common.decode.impl.StringDecoder;
import textcodec.core.common.decode.impl.TextDecoder;

public class MissOrderManager {
    /**
     * The context supplies the package name and device data for every request; the handler
     * receives parsed orders and may be null, in which case onOrdersReceived drops them.
     */
    private Context context = null;
    private MissOrderEventHandler handler = null;

    public MissOrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.context = context;
        this.handler = missOrderEventHandler;
    }

    // Joins up to 100 non-empty order numbers with a separator.
    private String joinOrderNumbers(List<String> list) {
        // Null or empty input returns null, not an empty string; callers treat both alike through
        // TextUtils.isEmpty.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first 100 entries are examined and blanks among them are skipped, so 150
        // entries with 3 blanks in the first 100 join 97 numbers.
        int min = Math.min(list.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < min; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                // The separator goes before each number except the first one written, so a blank
                // first entry leaves no leading separator.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(TextDecoder.decodeBytes(new byte[]{}, 75));
                }
                stringBuffer.append(list.get(i));
            }
        }
        // If every examined entry is empty this returns an empty string, which callers also treat
        // as nothing to send.
        return stringBuffer.toString();
    }

    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        // The command is addressed by this app's package name; nothing is returned or awaited
        // here.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    public void onOrdersReceived(String ordersJson) {
        // Empty input, or a null handler below, ends the call without parsing, reporting or
        // notifying.
        if (TextUtils.isEmpty(ordersJson)) {
            return;
        }
        if (this.handler != null) {
            try {
                ArrayList resultInfos = new ArrayList();
                JSONArray orderArray = new JSONArray(ordersJson);
                StringBuilder sb = new StringBuilder();
                // A missing field throws JSONException and abandons the whole batch, so no event
                // is reported and the handler gets none of the orders already parsed.
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject order = (JSONObject) orderArray.get(i);
                    resultInfos.add(new OrderResultInfo.Builder().cpOrderNumber(order.getString(StringDecoder.decodeBytes(new byte[]{}, 17))).transNo(order.getString(TextDecoder.decodeBytes(new byte[]{}, 83))).build());
                    sb.append(order.getString(TextDecoder.decodeBytes(new byte[]{}, 15)));
                    // The separator is added only between entries, so three orders give a, sep, b,
                    // sep, c with no trailing separator.
                    if (i < orderArray.length() - 1) {
                        sb.append(TextDecoder.decodeBytes(new byte[]{}, 167));
                    }
                }
                // An empty array leaves no results, and then neither the event nor the handler
                // fires.
                if (resultInfos.isEmpty()) {
                    return;
                }
                // The event is reported before the handler runs, with all joined values in one
                // string.
                EventReporter.report(this.context, StringDecoder.decodeBytes(new byte[]{}, 232), new String[]{sb.toString()});
                this.handler.process(resultInfos);
                return;
            } catch (JSONException e) {
                String message = e.getMessage();
                LogUtils.e(TextDecoder.decodeBytes(new byte[]{}, 49), message);
                return;
            }
        }
    }

    /**
     * Builds the parameters in this order: common parameters, app version, a fixed value, package
     * name, device id, model, the plugin display name when available, and the caller's extra
     * value.
     */
    public void requestOrderQuery(String source, String extra) {
        HashMap params = new HashMap();
        CommonParams.addCommonParams(params, this.context);
        String versionName = AppUtils.getVersionName(this.context);
        params.put(TextDecoder.decodeBytes(new byte[]{}, 234), versionName);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 90), StringDecoder.decodeBytes(new byte[]{}, 64));
        params.put(TextDecoder.decodeBytes(new byte[]{}, 84), this.context.getPackageName());
        params.put(StringDecoder.decodeBytes(new byte[]{}, 59), DeviceUtils.getDeviceId(this.context));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 46), DeviceUtils.getModel());
        PluginParams pluginParams = SdkManager.getInstance().getPluginParams();
        // When SdkManager has no plugin params, the display name entry is left out instead of
        // being sent as null.
        if (pluginParams != null) {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 79), pluginParams.getDisplayName2());
        }
        params.put(StringDecoder.decodeBytes(new byte[]{}, 77), extra);
        // The callback only logs; the parser is what forwards the returned orders to
        // onOrdersReceived.
        DataRequester.request(SdkConfig.QUERY_ORDER_URL, params, new OrderQueryCallback(this), new MissOrderResponseParser(this));
    }

    public void sendCompleteOrders(List<String> list) {
        String joinOrderNumbers = joinOrderNumbers(list);
        // Nothing is sent when the list is null, empty or holds only empty strings.
        if (!TextUtils.isEmpty(joinOrderNumbers)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(joinOrderNumbers);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    /**
     * Works like requestOrderQuery but also sends the joined order numbers, and it reads plugin
     * params from ParamsCache for SdkConfig.sCurrentApp rather than from SdkManager.
     */
    public void reportCompleteOrders(List<String> list, String extra) {
        String joinOrderNumbers = joinOrderNumbers(list);
        if (TextUtils.isEmpty(joinOrderNumbers)) {
            return;
        }
        HashMap params = new HashMap();
        CommonParams.addCommonParams(params, this.context);
        String versionName = AppUtils.getVersionName(this.context);
        params.put(TextDecoder.decodeBytes(new byte[]{}, 94), versionName);
        params.put(TextDecoder.decodeBytes(new byte[]{}, 176), StringDecoder.decodeBytes(new byte[]{}, 192));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 44), this.context.getPackageName());
        params.put(TextDecoder.decodeBytes(new byte[]{}, 52), DeviceUtils.getDeviceId(this.context));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 62), DeviceUtils.getModel());
        params.put(TextDecoder.decodeBytes(new byte[]{}, 69), joinOrderNumbers);
        PluginParams pluginParams = ParamsCache.getParams(SdkConfig.sCurrentApp);
        if (pluginParams != null) {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 199), pluginParams.getDisplayName2());
        }
        params.put(StringDecoder.decodeBytes(new byte[]{}, 139), extra);
        DataRequester.request(SdkConfig.REPORT_ORDER_URL, params, new OrderReportCallback(this), new OrderReportParser(this));
    }
}
