/*
 * Click handler that dismisses its tip dialog and also finishes the host context when it is an
 * Activity. With any other context, only the dialog closes.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

/** 提示框的"知道了"：关掉提示与所在页面。 */
public class TipClickListener implements View.OnClickListener {
    public final TipPopup.TipDialog dialog;

    public TipClickListener(TipPopup.TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getHostContext() instanceof Activity) {
            ((Activity) dialog.getHostContext()).finish();
        }
    }
}
