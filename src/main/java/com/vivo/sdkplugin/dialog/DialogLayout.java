/*
 * Vertical LinearLayout built in code, with three children in order. A centered 18sp black title
 * comes first, then a 15sp dark-grey message 12dp below it, then a horizontal button row 16dp
 * lower. All of it sits inside 16dp padding on a white background with 12dp rounded corners. Every
 * dp size goes through dp(), which converts it with DisplayUtils for the view's context.
 * BaseDialog creates the layout, sizes it with createLayoutParams, and fills it through the
 * getters and addButton.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.utils.DisplayUtils;

/**
 * 代码搭的对话框版面：标题、正文、按钮行。
 */
public class DialogLayout extends LinearLayout {

    /** 版面样式。 */
    public enum Style {
        DEFAULT
    }

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonRow;

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        // Order matters: the title is added first, so it stays at the top.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams mlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mlp.topMargin = dp(12);
        addView(messageView, mlp);

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blp.topMargin = dp(16);
        addView(buttonRow, blp);
    }

    private int dp(float value) {
        return DisplayUtils.dpToPx(getContext(), value);
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        // The dialog is a fixed 300dp wide, and its height wraps the content.
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    /** 加一个按钮：主按钮蓝底白字，次按钮灰底黑字。 */
    public TextView addButton(String text, boolean primary) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        button.setTextColor(primary ? Color.WHITE : Color.BLACK);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(primary ? Color.rgb(0x41, 0x6E, 0xD9) : Color.rgb(0xE6, 0xE6, 0xE6));
        bg.setCornerRadius(dp(20));
        button.setBackground(bg);
        // Zero width with weight 1 makes every button take an equal share of the row, minus its
        // 6dp margin on each side.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = dp(6);
        lp.rightMargin = dp(6);
        // Primary buttons are appended at the end, and secondary ones are inserted at index 0. So
        // every negative button sits left of every positive one, whatever the order of the calls.
        if (primary) {
            buttonRow.addView(button, lp);
        } else {
            buttonRow.addView(button, 0, lp);
        }
        return button;
    }
}
