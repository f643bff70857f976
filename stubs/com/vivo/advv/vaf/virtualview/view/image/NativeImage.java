// Stand-in for the VirtualView template renderer's image, shown by an Android ImageView.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Both setters write to one plain ImageView, and setImageDrawable ignores its refresh flag.
 */
public class NativeImage extends ImageBase {
    protected final ImageView mNative;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ImageView(context.forViewConstruction());
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
    }

    @Override
    public View getNativeView() {
        return mNative;
    }
}
