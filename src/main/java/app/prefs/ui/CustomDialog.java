package app.prefs.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.prefs.PreferenceHelper;

/**
 * A Dialog in the given style showing the given layout, sized width x height in dp
 * (a negative size is a layout constant such as -2 for wrap_content).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float width, float height, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Negative sizes pass through as layout constants, for example -2 for wrap_content.
            // Other values are dp converted to px.
            params.width = width < 0 ? (int) width : PreferenceHelper.dpToPx(context, width);
            params.height = height < 0 ? (int) height : PreferenceHelper.dpToPx(context, height);
            window.setAttributes(params);
        }
    }
}
