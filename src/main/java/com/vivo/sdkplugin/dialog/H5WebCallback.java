/*
 * Pay-result callback. A code of 0 reports verification success to the AuthManager singleton, and
 * any other code reports a failure that carries that code. Either way, the dialog reached through
 * parent.parent is then cancelled.
 */
package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.pay.AuthManager;

/** 购买结果：付款成功即校验通过，否则校验失败（带上支付结果码）。 */
public class H5WebCallback implements VivoPayCallback {
    public final PayInfoCallback parent;

    public H5WebCallback(PayInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo info) {
        if (code == 0) {
            AuthManager.getInstance().onVerifySuccess();
        } else {
            AuthManager.getInstance().onVerifyFailure(code);
        }
        parent.parent.dialog.cancel();
    }
}
