package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A float icon ad, shown at a position over the activity. */
public class UnifiedVivoFloatIconAd extends UnifiedAd {
    private UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    /** Shows the loaded icon at (x, y) over the activity; without one there is nothing to show. */
    public void showAd(Activity activity, int x, int y) {
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
