package app.ui;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the ad layer. */
public class ViewUtils {

    /** Readies a view just put in place to show: makes it visible. */
    public static void prepare(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        // Only a ViewGroup parent can remove a child; a view with no parent, or another kind of
        // parent, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
