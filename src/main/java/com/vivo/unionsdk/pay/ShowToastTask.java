/*
 * Dismisses the controller's progress for the given activity, then shows a short toast with a
 * fixed message string when an install helper exists and its state is not 0.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.widget.Toast;

import util.text.codec.strings.decode.StringDecoder2;

/**
 * 关闭进度，必要时弹出提示的任务
 */
public class ShowToastTask implements Runnable {

    public final SdkController controller;
    public final Activity activity;

    public ShowToastTask(final SdkController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Progress is dismissed first and unconditionally, so it closes even when no toast
        // follows.
        SdkController.dismissProgressFor(controller, activity);
        // The null check comes before getState, so a missing install helper skips the toast
        // instead of throwing.
        if (SdkController.getInstallHelper(controller) != null && SdkController.getInstallHelper(controller).getState() != 0) {
            Toast.makeText(SdkController.getContext(controller), com.vivo.unionsdk.Constants.getString(StringDecoder2.decodeBytes(new byte[]{}, 90)), Toast.LENGTH_SHORT).show();
        }
    }
}
