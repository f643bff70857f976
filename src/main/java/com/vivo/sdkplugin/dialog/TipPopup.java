/*
 * Shows a tip dialog with a fixed title, a message taken from the handler's params and a single
 * positive button. The dialog ignores the back key. The handler's own onBackPressed always returns
 * true, unlike PayDialogPresenter, which defers to its superclass.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUiHandler;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import util.text.codec.internal.strings.StringDecoder;
import util.text.codec.internal.strings.UsageTracker;

public class TipPopup extends BaseUiHandler {

    public static class TipDialog extends BaseDialog {
        // 提示文案标题
        public String title;

        public TipDialog(Context context, String title) {
            super(context);
            this.title = title;
            initViews();
        }

        @Override
        public void onBackPressed() {
            // 无返回键功能
        }

        @Override
        public void setupContentView() {
            // The transparent window background lets the DialogLayout supply the visible frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout layout = new DialogLayout(context, DialogLayout.Style.DEFAULT);
            setContentView(layout, layout.createLayoutParams());
            contentView = layout;
        }

        public void initViews() {
            setTitleText(UsageTracker.decodeBytes(new byte[]{}, 140));

            // A null or empty value from params falls back to a default message.
            if (TextUtils.isEmpty(title)) {
                title = UsageTracker.decodeBytes(new byte[]{}, 171);
            }

            setMessageText(title);
            View messageView = getMessageView();
            if (messageView instanceof TextView) {
                // Converts 16 dp to pixels with the display density; for example, density 2.0
                // gives 32 px of left padding, and the other sides stay 0.
                messageView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }

            View button = setPositiveButton(UsageTracker.decodeBytes(new byte[]{}, 37));
            button.setOnClickListener(new TipClickListener(this));
        }
    }

    public TipPopup(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This may be null if the key is missing; the dialog's fallback covers that case.
        String title = params.get(UsageTracker.decodeBytes(new byte[]{}, 62));

        // The dialog is held only in this local variable; the handler keeps no field for it.
        Dialog dialog = new TipDialog(activity, title);
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(StringDecoder.decodeBytes(new byte[]{}, 23), UsageTracker.decodeBytes(new byte[]{}, 37));
    }

    @Override
    public boolean onBackPressed() {
        Logger.d(UsageTracker.decodeBytes(new byte[]{}, 47), StringDecoder.decodeBytes(new byte[]{}, 232));
        // Returning true unconditionally means the superclass's back handling never runs.
        return true;
    }

    @Override
    public int getLayoutType() {
        return 1;
    }
}
