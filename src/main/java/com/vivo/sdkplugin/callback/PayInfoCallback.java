/*
 * Handles callback command 50203 by building a VivoPayInfo from the command's parameters and
 * handing it to the shared SdkController. buildPayInfo first reads and logs a result parameter.
 * Only when that result equals a fixed expected value are the remaining parameters copied one by
 * one into a VivoPayInfo.Builder. Otherwise the controller is notified with null.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.codec.runtime.decoders.StringDecoder;
import guard.strings.codec.runtime.decoders.TextDecoder;

public class PayInfoCallback extends Callback {

    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean respond) {
        VivoPayInfo vivopayInfo = buildPayInfo();
        // vivopayInfo is null whenever the result check in buildPayInfo fails, and it is passed on
        // unchanged.
        SdkController.getInstance().notifyPayInfo(vivopayInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String ret = getParam(TextDecoder.decode(new byte[]{}, 250));
        String msg = StringDecoder.decode(new byte[]{}, 83) + ret;
        Logger.debug(TextDecoder.decode(new byte[]{}, 165), msg);
        // TextUtils.equals accepts a null ret without throwing, and any mismatch returns before
        // the builder is created.
        if (!TextUtils.equals(ret, StringDecoder.decode(new byte[]{}, 219))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 13)));
        builder.setCpOrderNo(getParam(TextDecoder.decode(new byte[]{}, 14)));
        builder.setProductName(getParam(TextDecoder.decode(new byte[]{}, 214)));
        builder.setProductDesc(getParam(TextDecoder.decode(new byte[]{}, 183)));
        builder.setOrderAmount(getParam(TextDecoder.decode(new byte[]{}, 41)));
        builder.setVivoSignature(getParam(TextDecoder.decode(new byte[]{}, 150)));
        builder.setExtUid(getParam(TextDecoder.decode(new byte[]{}, 126)));

        builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 50)));
        builder.setExpireTime(getParam(TextDecoder.decode(new byte[]{}, 120)));

        // This extra pair is fixed rather than read from the command, so it is appended on every
        // build that passes the check.
        String key = StringDecoder.decode(new byte[]{}, 156);
        String value = StringDecoder.decode(new byte[]{}, 62);
        builder.appendExtParams(key, value);
        String unity = getParam(StringDecoder.decode(new byte[]{}, 8));
        builder.appendExtParams(TextDecoder.decode(new byte[]{}, 63), unity);

        builder.setExtInfo(getParam(TextDecoder.decode(new byte[]{}, 180)));
        // build() is only reached after the result check has passed.
        return builder.build();
    }
}
