// Stand-in for the GDT (Tencent) ad SDK's express ad view: the stand-in loader never hands one out; an empty frame.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void preloadVideo() {
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
