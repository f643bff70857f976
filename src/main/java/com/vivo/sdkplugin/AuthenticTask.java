/*
 * Runs a paid game's authenticity check as a chain of steps. newTask builds the parameter, install
 * and pay steps in that order and wraps them, together with the request data, in a PluginPayload.
 * execute starts the chain by calling the payload's onSuccess, which runs the first step; the
 * chain moves on only when onSuccess is called again.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.action.Action;
import com.vivo.sdkplugin.action.InstallCheckAction;
import com.vivo.sdkplugin.action.ParamCheckAction;
import com.vivo.sdkplugin.action.PayAction;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费游戏正版校验：参数检查 → 服务应用能力检查 → 购买凭证查询，依次进行。
 */
public class AuthenticTask {
    private final PluginPayload payload;

    private AuthenticTask(PluginPayload payload) {
        this.payload = payload;
    }

    public static AuthenticTask newTask(AuthenticCallback callback, Activity activity, String clientId, String token,
                                        String pluginName, String pluginVersion) {
        List<Action> actions = new ArrayList<>();
        actions.add(new ParamCheckAction());
        actions.add(new InstallCheckAction());
        actions.add(new PayAction());
        return new AuthenticTask(new PluginPayload(callback, activity, clientId, token, pluginName, pluginVersion, actions));
    }

    public void execute() {
        payload.onSuccess();
    }
}
