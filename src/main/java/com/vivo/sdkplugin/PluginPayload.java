/*
 * Carries an authenticity check's request data and its remaining steps, and serves as the
 * Action.Payload that each step receives. The next index is the shared state that advances the
 * chain one step per onSuccess call.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.action.Action;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay.AuthManager;

import java.util.List;

/**
 * 正版校验的请求：订单号（应用 id）、令牌、插件名与版本，以及剩下的校验步骤。
 */
public class PluginPayload implements Action.Payload {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String orderNo;
    private final String productId;
    private final String cpId;
    private final String extra;
    private final List<Action> actions;
    /**
     * Index of the step to run next, from 0 up to actions.size(); it only ever grows, so no step
     * runs twice.
     */
    private int next;

    public PluginPayload(AuthenticCallback callback, Activity activity, String orderNo, String productId,
                         String cpId, String extra, List<Action> actions) {
        this.callback = callback;
        this.activity = activity;
        this.orderNo = orderNo;
        this.productId = productId;
        this.cpId = cpId;
        this.extra = extra;
        this.actions = actions;
    }

    /** 进入下一步；全部通过即校验成功。 */
    @Override
    public void onSuccess() {
        if (next < actions.size()) {
            // The index advances before the step executes, so a step that calls onSuccess from
            // inside execute moves on to the following step rather than re-entering itself. With
            // three steps, the fourth call reports success.
            actions.get(next++).execute(this);
        } else {
            AuthManager.getInstance().onVerifySuccess();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public AuthenticCallback getResultCallback() {
        return callback;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getExtra() {
        return extra;
    }
}
