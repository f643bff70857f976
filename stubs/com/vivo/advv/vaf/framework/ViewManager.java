// Stand-in for the VirtualView template renderer's view manager: rp units (1/750 of the screen width) to pixels.
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750.0);
    }
}
