package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.mobilead.manager.ContextManager;

/** Screen state for the reports. Same as {@code DeviceInfo2.getScreenOrientation()}. */
public class CommonUtils {

    /** 2 in landscape, else 1 (also without a context). */
    public static int getScreenOrientation() {
        Context context = ContextManager.getInstance().getContext();
        if (context == null) {
            return 1;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }
}
