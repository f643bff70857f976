/*
 * Starts the payment. execute copies the order number, product id, cp id and extra from the
 * PluginPayload into a map on a new PayCommand. It sends the command through the SdkController
 * singleton with the host activity's package name. The outcome arrives later in a
 * PayResultCallback that holds this action and the request.
 */
package com.vivo.sdkplugin.action;

import com.vivo.sdkplugin.PluginPayload;
import com.vivo.sdkplugin.command.PayCommand;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.TextDecoder;

public class PayAction implements Action {
    public PayAction() {
    }

    @Override
    public void execute(Action.Payload payload) {
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 42));
        PluginPayload request = (PluginPayload) payload;
        // A null activity throws NullPointerException here, before any command is built.
        String packageName = request.getActivity().getPackageName();
        PayCommand command = new PayCommand();
        HashMap params = new HashMap();
        String orderNo = request.getOrderNo();
        params.put(StringDecoder.decode(new byte[]{}, 38), orderNo);
        String productId = request.getProductId();
        params.put(TextDecoder.decode(new byte[]{}, 74), productId);
        String cpId = request.getCpId();
        params.put(StringDecoder.decode(new byte[]{}, 244), cpId);
        String extra = request.getExtra();
        params.put(TextDecoder.decode(new byte[]{}, 208), extra);
        command.setParams(params);
        SdkController.getInstance().sendCommandWithPayListener(command, new PayResultCallback(this, request), packageName);
    }
}
