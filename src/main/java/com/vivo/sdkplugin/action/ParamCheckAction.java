/*
 * Validates a PluginPayload before payment. execute checks the order number, activity, result
 * callback, product id, cp id and extra in that order. It keeps a message for the first field that
 * is null or empty, then either calls payload.onSuccess or reports code 100 to the AuthManager
 * singleton.
 */
package com.vivo.sdkplugin.action;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginPayload;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.utils.Logger;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.TextDecoder;

public class ParamCheckAction implements Action {
    public ParamCheckAction() {
    }

    @Override
    public void execute(Action.Payload payload) {
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 59), TextDecoder.decode(new byte[]{}, 253));
        PluginPayload request = (PluginPayload) payload;
        // Only the first missing field is reported
        String error = "";
        // The else-if chain stops at the first hit, so an empty order number together with a null
        // activity yields only the order-number message.
        if (TextUtils.isEmpty(request.getOrderNo())) {
            error = TextDecoder.decode(new byte[]{}, 41);
        } else if (request.getActivity() == null) {
            error = TextDecoder.decode(new byte[]{}, 195);
        } else if (request.getResultCallback() == null) {
            error = StringDecoder.decode(new byte[]{}, 22);
        } else if (TextUtils.isEmpty(request.getProductId())) {
            error = TextDecoder.decode(new byte[]{}, 196);
        } else if (TextUtils.isEmpty(request.getCpId())) {
            error = TextDecoder.decode(new byte[]{}, 76);
        } else if (TextUtils.isEmpty(request.getExtra())) {
            error = TextDecoder.decode(new byte[]{}, 41);
        }

        // error stays empty only when all six checks pass; on failure onSuccess is never called,
        // only onVerifyFailure(100).
        if (TextUtils.isEmpty(error)) {
            Logger.logDebug(TextDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 249));
            payload.onSuccess();
        } else {
            String message = TextDecoder.decode(new byte[]{}, 211) + error;
            Logger.logDebug(TextDecoder.decode(new byte[]{}, 155), message);
            AuthManager.getInstance().onVerifyFailure(100);
        }

    }
}
