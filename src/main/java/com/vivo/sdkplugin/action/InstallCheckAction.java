/*
 * Decides whether a payload may proceed, based on the result of checkApkAbility2 from the
 * AuthManager singleton. When the check returns true, execute calls payload.onSuccess; otherwise
 * jumpToClient opens a client activity from the payload's Activity, and the payload gets no
 * success call here.
 */
package com.vivo.sdkplugin.action;

import android.app.Activity;

import com.vivo.sdkplugin.PluginPayload;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.TextDecoder;

public class InstallCheckAction implements Action {
    public InstallCheckAction() {
    }

    /**
     * Casts to PluginPayload, so any other Action.Payload throws ClassCastException. The two-entry
     * map is appended to the target string by MapUtils.appendParams and is also passed on its own,
     * carrying 1002 as text.
     */
    private void jumpToClient(Action.Payload payload) {
        Activity activity = ((PluginPayload) payload).getActivity();
        HashMap params = new HashMap();
        String value = String.valueOf(1002);
        params.put(StringDecoder.decode(new byte[]{}, 176), value);
        params.put(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 119));
        JumpUtils.jumpToClientActivity(activity, MapUtils.appendParams(StringDecoder.decode(new byte[]{}, 125), params), activity.getPackageName(), params);
    }

    @Override
    public void execute(Action.Payload payload) {
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 66));
        boolean supported = AuthManager.getInstance().checkApkAbility2(TextDecoder.decode(new byte[]{}, 193));
        if (supported) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 78));
            payload.onSuccess();
        } else {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 156));
            this.jumpToClient(payload);
        }

    }
}
