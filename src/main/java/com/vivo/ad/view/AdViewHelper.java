package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.vivo.ad.adapter.OptionDialog;
import com.vivo.ad.model.AdItem;

/**
 * Opens the ad's feedback option dialog from a tag of an ad view and tells the view when it shows and goes.
 * The open dialog keeps the helper alive through its select listener, as the dialog holds its show and
 * dismiss listeners only weakly.
 */
public class AdViewHelper implements OptionDialog.SelectListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {
    private final Context context;
    private final AdItem adItem;
    private final String posId;
    private DialogListener listener;

    public AdViewHelper(Context context, AdItem adItem, String posId) {
        this.context = context;
        this.adItem = adItem;
        this.posId = posId;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the option dialog for the tag at index; every tag leads to the ad's reason list, and the
     * choice is reported with the ad position as its source.
     */
    public void show(int index) {
        // The index is not read, so every tag opens the same dialog on this ad's data, centred
        // with no offset.
        new OptionDialog.Builder(context)
                .setData(adItem)
                .setSource(posId)
                .setListener(this)
                .setOnShowListener(this)
                .setOnDismissListener(this)
                .showAt(Gravity.CENTER, 0);
    }

    @Override
    public void onSelect(String selectReason) {
        // the dialog reports the choice itself
    }

    /**
     * The listener is read when each callback fires, so setting it after show() still reaches this
     * dialog's callbacks; with none set, the events are dropped.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Any dismissal ends in the listener's dismiss(), whether or not a reason was chosen.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.dismiss();
        }
    }

    /**
     * onShow() is called as the dialog appears, and dismiss() when it goes away by any route.
     */
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    /** Listener of the permission dialog of an ad card. */
    public interface PermissionDialogListener extends DialogListener {
    }
}
