/*
 * Touch listener that asks a view for focus when a finger first comes down on it, if it does not
 * have focus yet.
 */
package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** 点按网页时让它取得焦点，输入框才能弹出键盘。 */
public class FocusOnTouchListener implements View.OnTouchListener {
    public final WebPage page;

    public FocusOnTouchListener(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts, so a gesture asks for focus at most once, and a view that
        // already has focus is left alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch in its
        // usual way, such as scrolling or clicks.
        return false;
    }
}
