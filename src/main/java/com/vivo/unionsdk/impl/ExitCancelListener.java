/*
 * Click handler for the exit dialog's cancel button. It cancels the dialog and then calls the
 * game's exit-cancel callback.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** 退出对话框的"取消"。 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final GameSdkImpl owner;
    public final VivoExitCallback callback;

    public ExitCancelListener(GameSdkImpl owner, VivoExitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires any OnCancelListener on the dialog before it is dismissed, and all
        // of that happens before the game is told.
        dialog.cancel();
        // The callback must not be null, because it is called without a check.
        callback.onExitCancel();
    }
}
