/*
 * Handles the confirm dialog's negative button. A click records a report event, cancels the dialog
 * so that the presenter's cancel listener runs, and then reports verification failure code 106
 * through the shared AuthManager instance.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.dialog.PayDialogPresenter.ConfirmDialog;
import com.vivo.unionsdk.pay.AuthManager;

import util.text.codec.internal.strings.UsageTracker;

public class CancelClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayDialogPresenter.reportEvent(dialog.getContext(), UsageTracker.decodeBytes(new byte[]{}, 27), UsageTracker.decodeBytes(new byte[]{}, 129));
        dialog.cancel();
        AuthManager.getInstance().onVerifyFailure(106);
    }
}
