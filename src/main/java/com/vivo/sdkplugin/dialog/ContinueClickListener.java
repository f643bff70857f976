/*
 * Handles the retry dialog's continue button by recording a report event and opening a page on the
 * dialog's host activity.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.sdkplugin.dialog.PayDialogPresenter.RetryDialog;
import com.vivo.unionsdk.utils.DeviceUtils;

import util.text.codec.internal.strings.UsageTracker;

public class ContinueClickListener implements View.OnClickListener {

    public final RetryDialog dialog;

    public ContinueClickListener(RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RetryDialog dialog = this.dialog;
        // handle only the first click
        if (dialog.clicked) {
            return;
        }
        // Nothing here resets the flag, and this listener neither dismisses nor cancels the
        // dialog, so every later tap does nothing while the dialog stays shown.
        dialog.clicked = true;

        PayDialogPresenter.reportEvent(dialog.getContext(), UsageTracker.decodeBytes(new byte[]{}, 65), UsageTracker.decodeBytes(new byte[]{}, 199));

        // The host context is cast to Activity, so a host that is not an Activity fails here with
        // a ClassCastException.
        DeviceUtils.openPage((Activity) dialog.getHostContext(), UsageTracker.decodeBytes(new byte[]{}, 28));
    }
}
