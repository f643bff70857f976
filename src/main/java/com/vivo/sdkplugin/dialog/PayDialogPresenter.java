/*
 * Shows one of two dialogs, chosen by a value in the handler's params. One is a retry dialog that
 * offers continue or close. The other is a confirm dialog that offers pay or cancel. Every exit
 * path that does not start payment reports a distinct verification failure code to AuthManager,
 * and all four buttons report usage events through the static reportEvent helper. The chosen
 * dialog is kept in a field so that onDestroy can release it.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseUiHandler;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import util.text.codec.internal.strings.StringDecoder;
import util.text.codec.internal.strings.UsageTracker;

public class PayDialogPresenter extends BaseUiHandler {

    public PayDialogPresenter(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The key's value may be absent. In that case eid is null.
        String eid = params.get(StringDecoder.decodeBytes(new byte[]{}, 254));
        String prefix = StringDecoder.decodeBytes(new byte[]{}, 233);
        Logger.d(UsageTracker.decodeBytes(new byte[]{}, 62), prefix + eid);
        // String.valueOf turns a null eid into the text "null", so the equals checks below cannot
        // throw.
        String type = String.valueOf(eid);
        if (type.equals(StringDecoder.decodeBytes(new byte[]{}, 28))) {
            ReportHelper.reportEvent(activity, UsageTracker.decodeBytes(new byte[]{}, 126), new String[0]);
            dialog = new RetryDialog(activity);
        } else if (type.equals(StringDecoder.decodeBytes(new byte[]{}, 73))) {
            ReportHelper.reportEvent(activity, UsageTracker.decodeBytes(new byte[]{}, 83), new String[0]);
            dialog = new ConfirmDialog(activity);
        } else {
            finish();
            AuthManager.getInstance().onVerifyFailure(107);
        }
        // The dialog is null only when the else branch above ran.
        if (dialog != null) {
            // Any cancel() on either dialog, from a button, from PayInfoCallback or from the
            // system, goes through this one listener.
            dialog.setOnCancelListener(new DialogCancelListener(this));
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(StringDecoder.decodeBytes(new byte[]{}, 24), UsageTracker.decodeBytes(new byte[]{}, 84));
        if (dialog != null) {
            // release() is called on whichever dialog was shown, before the params check below.
            dialog.release();
        }
        // TextUtils.equals accepts null, so a missing param simply fails the match and skips the
        // failure report.
        if (TextUtils.equals((CharSequence) params.get(StringDecoder.decodeBytes(new byte[]{}, 149)), StringDecoder.decodeBytes(new byte[]{}, 164))) {
            finish();
            AuthManager.getInstance().onVerifyFailure(102);
        }
    }

    @Override
    public boolean onBackPressed() {
        Logger.d(StringDecoder.decodeBytes(new byte[]{}, 29), UsageTracker.decodeBytes(new byte[]{}, 224));
        return super.onBackPressed();
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    /**
     * Set only in onCreate and stays null when the type is unknown.
     */
    private BaseDialog dialog;

    /**
     * Wraps the single ext value in a one-element array, the form ReportHelper.reportEvent takes
     * for extra fields.
     */
    public static void reportEvent(Context context, String event, String ext) {
        ReportHelper.reportEvent(context, event, new String[]{ext});
    }

    public static class RetryDialog extends BaseDialog {

        public RetryDialog(Context context) {
            super(context);
            initContent();
        }

        /**
         * Back on this dialog reports code 101, the same code as the close button.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), UsageTracker.decodeBytes(new byte[]{}, 25), UsageTracker.decodeBytes(new byte[]{}, 206));

            AuthManager.getInstance().onVerifyFailure(101);
        }

        public void initContent() {
            setTitleText(StringDecoder.decodeBytes(new byte[]{}, 42));
            setMessageText(UsageTracker.decodeBytes(new byte[]{}, 178));
            // Both buttons get listeners that keep this dialog, so they can read its clicked flag
            // and contexts.
            setPositiveButton(StringDecoder.decodeBytes(new byte[]{}, 0)).setOnClickListener(new ContinueClickListener(this));
            setNegativeButton(UsageTracker.decodeBytes(new byte[]{}, 11)).setOnClickListener(new CloseClickListener(this));
            Logger.d(StringDecoder.decodeBytes(new byte[]{}, 177), UsageTracker.decodeBytes(new byte[]{}, 251));
        }
    }

    public static class ConfirmDialog extends BaseDialog {

        public ConfirmDialog(Context context) {
            super(context);
            initContent();
        }

        /**
         * Back on this dialog reports code 106, the same code as the cancel button.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), UsageTracker.decodeBytes(new byte[]{}, 3), UsageTracker.decodeBytes(new byte[]{}, 18));

            AuthManager.getInstance().onVerifyFailure(106);
        }

        public void initContent() {
            setTitleText(StringDecoder.decodeBytes(new byte[]{}, 54));
            setMessageText(StringDecoder.decodeBytes(new byte[]{}, 93));
            // The pay listener dismisses the dialog; the cancel listener cancels it.
            setPositiveButton(StringDecoder.decodeBytes(new byte[]{}, 105)).setOnClickListener(new PayClickListener(this));
            setNegativeButton(UsageTracker.decodeBytes(new byte[]{}, 45)).setOnClickListener(new CancelClickListener(this));
            Logger.d(UsageTracker.decodeBytes(new byte[]{}, 48), StringDecoder.decodeBytes(new byte[]{}, 99));
        }
    }

}
