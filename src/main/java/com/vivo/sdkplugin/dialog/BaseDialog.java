/*
 * Base dialog that builds its content from a DialogLayout and offers helpers to fill the title,
 * the message and up to two buttons. The constructor removes the window title, stops outside
 * touches from cancelling, and then calls setupContentView. Every helper casts contentView to
 * DialogLayout, so an override of setupContentView must still set one. release drops the cancel
 * listener and dismisses the dialog only while it is showing.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * SDK 对话框：标题、正文与至多两个按钮，版面由 {@link DialogLayout} 搭成。
 */
public class BaseDialog extends Dialog {
    protected final Context context;
    protected View contentView;
    /** 按钮已点过（防重复点击）。 */
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before any content is set, so this call has to come
        // before setupContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // This call runs inside the base constructor, so an override of setupContentView runs
        // before the subclass's own field initializers.
        setupContentView();
    }

    /** 搭版面；子类可换成自己的。 */
    public void setupContentView() {
        // A transparent window background lets the layout's rounded white drawable show as the
        // visible card.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        DialogLayout layout = new DialogLayout(context, DialogLayout.Style.DEFAULT);
        setContentView(layout, layout.createLayoutParams());
        contentView = layout;
    }

    private DialogLayout layout() {
        return (DialogLayout) contentView;
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String title) {
        layout().getTitleView().setText(title);
    }

    public void setMessageText(String message) {
        layout().getMessageView().setText(message);
    }

    public View getMessageView() {
        return layout().getMessageView();
    }

    public View setPositiveButton(String text) {
        return layout().addButton(text, true);
    }

    public View setNegativeButton(String text) {
        return layout().addButton(text, false);
    }

    /** 关掉对话框并放开监听。 */
    public void release() {
        setOnCancelListener(null);
        // The isShowing guard lets release be called again on a dialog that is already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
