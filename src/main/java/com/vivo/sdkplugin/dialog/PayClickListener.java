/*
 * Handles the confirm dialog's pay button. It closes the dialog, then starts payment by sending a
 * PayCommand built from AuthManager's stored params. The PayInfoCallback receives the pay info and
 * keeps this listener so it can reach the dialog later.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.command.PayCommand;
import com.vivo.sdkplugin.dialog.PayDialogPresenter.ConfirmDialog;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.pay.SdkController;

import util.text.codec.internal.strings.StringDecoder;

public class PayClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public PayClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayDialogPresenter.reportEvent(dialog.getContext(), StringDecoder.decodeBytes(new byte[]{}, 126), StringDecoder.decodeBytes(new byte[]{}, 132));
        // dismiss() is used rather than cancel(), so the presenter's cancel listener does not run
        // on the success path.
        dialog.dismiss();
        PayCommand command = new PayCommand();
        command.setParams(AuthManager.getInstance().getParams());
        // The calling package name from the dialog's context goes along with the command.
        SdkController.getInstance().sendCommandWithPayListener(command, new PayInfoCallback(this), dialog.getContext().getPackageName());
    }
}
