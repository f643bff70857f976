/*
 * Handles the retry dialog's close button. A click records a report event, reports verification
 * failure code 101 to AuthManager, and then cancels the dialog, which fires the cancel listener
 * that the presenter attached.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.dialog.PayDialogPresenter.RetryDialog;
import com.vivo.unionsdk.pay.AuthManager;

import util.text.codec.internal.strings.StringDecoder;

public class CloseClickListener implements View.OnClickListener {

    public final RetryDialog dialog;

    public CloseClickListener(RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // click close to close retry dialog
        PayDialogPresenter.reportEvent(dialog.getContext(), StringDecoder.decodeBytes(new byte[]{}, 165), StringDecoder.decodeBytes(new byte[]{}, 12));
        AuthManager.getInstance().onVerifyFailure(101);
        dialog.cancel();
    }
}
