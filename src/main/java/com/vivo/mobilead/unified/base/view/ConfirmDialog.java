/*
 * Wraps an AlertDialog builder with OK and Cancel buttons and a cancel handler, each forwarding to
 * the listener: OK goes to onConfirm, Cancel to onReject, and cancelling the dialog (such as with
 * a back press) goes to cancel. The listener can be set or replaced any time before a button is
 * pressed, because each handler reads the field when it fires.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks the user to confirm a download: confirm, reject or cancel, told to the listener. */
public class ConfirmDialog {
    public interface Listener {
        void onConfirm();

        void onReject();

        void cancel();
    }

    /**
     * A builder is kept rather than a built dialog, so each show call creates and shows a fresh
     * dialog, and calling show twice opens two.
     */
    private final AlertDialog.Builder builder;
    private Listener listener;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onReject();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                });
    }

    /**
     * Takes effect only for dialogs shown after this call.
     */
    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }
}
