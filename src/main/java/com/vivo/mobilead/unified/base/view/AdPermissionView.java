/*
 * Adds a permission dialog to the footer line. bindAd keeps the footer's text and also caches the
 * permission list from the ad's download config. The click listener set in the constructor calls
 * showPermissions, which builds one text entry per permission and reports show and dismiss to the
 * dialog listener, if one is set.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Permission;
import com.vivo.ad.view.AdViewHelper;

import java.util.List;

/** The card's app info line; a tap lists the app's permissions in a dialog, told to the listener. */
public class AdPermissionView extends FooterView {
    private AdViewHelper.PermissionDialogListener dialogListener;
    /**
     * Null when the ad or its download config is missing, and replaced on every bindAd.
     */
    private List<Permission> permissions;

    public AdPermissionView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissions();
            }
        });
    }

    @Override
    public void bindAd(AdItem adItem, boolean showPermissions, String sdkInfo) {
        super.bindAd(adItem, showPermissions, sdkInfo);
        DownloadConfig app = adItem == null ? null : adItem.getDownloadConfig();
        permissions = app == null ? null : app.getPermissions();
    }

    public void setPermissionDialogListener(AdViewHelper.PermissionDialogListener listener) {
        dialogListener = listener;
    }

    private void showPermissions() {
        // With no permissions, a click does nothing: no dialog opens and the listener is not
        // called.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Permission permission : permissions) {
            // Each entry is the title, a newline, the description and a blank line. trim then
            // drops the last entry's trailing blank lines, so two permissions give "A\nx\n\nB\ny".
            text.append(permission.getTitle()).append('\n').append(permission.getDescription()).append("\n\n");
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(text.toString().trim())
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
        dialog.show();
        // onShow runs right after show returns. dismiss comes later from the dismiss listener,
        // which fires for the OK button as well as for any other way the dialog closes.
        if (dialogListener != null) {
            dialogListener.onShow();
        }
    }
}
