/*
 * Receives the pay info produced by the pay command. If the info is null, it reports failure code
 * 105 and cancels the confirm dialog reached through the parent listener. Otherwise it hands the
 * info to the SDK's pay handler, running on the dialog's host activity, with an H5WebCallback that
 * keeps this callback.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.pay.SdkInitializer;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.internal.strings.UsageTracker;

public class PayInfoCallback implements PayInfoListener {

    public final PayClickListener parent;

    public PayInfoCallback(PayClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPayInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            AuthManager.getInstance().onVerifyFailure(105);
            // cancel() rather than dismiss() makes the presenter's cancel listener run as well.
            parent.dialog.cancel();
        } else {
            // The cast assumes the host context is an Activity; any other host throws
            // ClassCastException.
            Activity activity = ((Activity) parent.dialog.getHostContext());
            Logger.d(UsageTracker.decodeBytes(new byte[]{}, 168), UsageTracker.decodeBytes(new byte[]{}, 38));
            SdkInitializer.getInstance().getPayHandler().pay(activity, payInfo, new H5WebCallback(this));
        }
    }

}
