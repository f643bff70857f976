/*
 * Renders a solid color block inside the template view framework. The constructor installs a
 * NativeBackground as the native view, and setAttribute records a color for key 94842723. Once
 * parsing ends, onParseValueFinished pushes the stored color to that background. The nested
 * builder lets the framework create instances.
 */
package com.vivo.mobilead.unified.base.image;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import util.strings.codec.runtime.decoder.StringDecoder2;

public class NativeColorView extends NativeViewBase {
    private NativeBackground nativeBackground;
    /**
     * Default color, parsed once per instance and used unless key 94842723 supplies another value.
     */
    private int color = Color.parseColor(StringDecoder2.decode(new byte[ 0 ], 230));

    public NativeColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeBackground = new NativeBackground(context.forViewConstruction());
        // Assigning __mNative gives the base class the same NativeBackground object that setColor
        // and setAlpha later update.
        __mNative = nativeBackground;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            isHandled = true;
            if (94842723 == key) {
                // The color is applied at once and also kept, so onParseValueFinished reapplies
                // the latest value; keys other than 94842723 still return false.
                color = value;
                nativeBackground.setColor(value);
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }


    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        nativeBackground.setColor(color);
    }

    public void setAlpha(float alpha) {
        nativeBackground.setAlpha(alpha);
    }

    public static class ColorViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeColorView(context, viewCache);
        }
    }

}
