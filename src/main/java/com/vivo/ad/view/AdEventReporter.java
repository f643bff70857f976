package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.image.ActionListener;
import com.vivo.mobilead.unified.base.view.style.ViewValueParser;

/**
 * Hands a shake that the shake manager took to the widget's action listener, as a click at the animation's
 * centre; unless it repeats, the shake manager stops after the first one. A hint view, if given, hides then.
 */
public class AdEventReporter {
    private final ShakeManager shakeManager;
    private final View animationView;
    private final View hintView;
    private final ViewBase widget;
    private final ActionListener actionListener;
    private final boolean repeat;

    /**
     * The context is not kept; only the other arguments are stored.
     */
    public AdEventReporter(Context context, ShakeManager shakeManager, View animationView, View hintView,
                           ViewBase widget, ActionListener actionListener, boolean repeat) {
        this.shakeManager = shakeManager;
        this.animationView = animationView;
        this.hintView = hintView;
        this.widget = widget;
        this.actionListener = actionListener;
        this.repeat = repeat;
    }

    /** A shake with the given acceleration (m/s² beyond gravity). */
    public void onShake(double acceleration) {
        // Stopping comes before any other check, so a non-repeating manager stops even when no
        // click can be sent below.
        if (!repeat && shakeManager != null) {
            shakeManager.stop();
        }
        // The hint hides on every shake, whether or not a click follows.
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        if (actionListener == null || widget == null || animationView == null) {
            return;
        }
        // The click lands at the animation's centre. For a 200×100 view at screen (40, 300), raw
        // is (140, 350) and local is (100, 50).
        int[] location = new int[2];
        animationView.getLocationOnScreen(location);
        int x = animationView.getWidth() / 2;
        int y = animationView.getHeight() / 2;
        actionListener.onAction(widget, widget.isAutoDL(), ViewValueParser.getActionString(widget),
                location[0] + x, location[1] + y, x, y);
    }
}
