/*
 * Cancel listener that forwards any cancel of its dialog to the presenter's finish, whichever
 * dialog was cancelled.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/** 对话框取消时关掉所在页面。 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PayDialogPresenter presenter;

    public DialogCancelListener(PayDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.finish();
    }
}
