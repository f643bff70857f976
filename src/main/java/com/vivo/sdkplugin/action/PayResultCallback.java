/*
 * Maps a payment result code onto the request. Code 0 calls onSuccess, and -500 opens a client
 * activity with a two-entry parameter map. Any other code goes to the request's result callback
 * through verifyFailed.
 */
package com.vivo.sdkplugin.action;

import android.app.Activity;

import com.vivo.sdkplugin.PluginPayload;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.TextDecoder;

public class PayResultCallback implements ResultCallback {
    public final PayAction action;
    public final PluginPayload request;

    public PayResultCallback(PayAction action, PluginPayload request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            this.request.onSuccess();
        } else if (code == -500) {
            // Hand over to the client app
            Activity activity = this.request.getActivity();
            HashMap params = new HashMap();
            String value = String.valueOf(1002);
            params.put(TextDecoder.decode(new byte[]{}, 205), value);
            params.put(TextDecoder.decode(new byte[]{}, 19), TextDecoder.decode(new byte[]{}, 253));
            JumpUtils.jumpToClientActivity(activity, MapUtils.appendParams(StringDecoder.decode(new byte[]{}, 150), params), activity.getPackageName(), params);
        } else {
            // Requires getResultCallback to be non-null; a null callback throws
            // NullPointerException for every nonzero code other than -500.
            this.request.getResultCallback().verifyFailed(code);
        }

    }
}
