/*
 * Implements a virtual-view image that switches between two images, exposing selectFirst and
 * selectSecond to pick one. A bitmap pair given through setBitmaps takes priority; otherwise a
 * pair of drawable resource ids is loaded through the view context's Resources. Before each switch
 * the auto dimensions are set to the chosen image's natural size. Two extra text attributes are
 * resolved to integer keys at construction and captured by setAttribute for callers to read back.
 */
package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import textcodec.core.runtime.decode.impl.StringDecoder;
import textcodec.core.runtime.decode.impl.UsageTracker;

public class ToggleImage extends NativeImage {
    /**
     * Fallback image source, used only when bitmaps does not hold a pair; index 0 serves
     * selectFirst and index 1 serves selectSecond.
     */
    private int[] drawableIds;
    /**
     * Preferred image source; setBitmaps stores only arrays of exactly two, so this is either null
     * or a pair.
     */
    private Bitmap[] bitmaps;
    /**
     * Integer key for the first text attribute, resolved once in the constructor and compared in
     * setAttribute.
     */
    private int firstAttrId;
    private int secondAttrId;
    private String firstText;
    private String secondText;

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new ToggleImage(vafContext, viewCache);
        }
    }

    public ToggleImage(VafContext vafContext, ViewCache viewCache) {
        super(vafContext, viewCache);
        StringLoader stringLoader = vafContext.getStringLoader();
        // Resolving both keys here lets setAttribute compare plain ints on every call instead of
        // strings.
        this.firstAttrId = stringLoader.getStringId(UsageTracker.decodeBytes(new byte[]{}, 7), false);
        this.secondAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 115), false);
    }

    public String getFirstText() {
        return this.firstText;
    }

    public String getSecondText() {
        return this.secondText;
    }

    /**
     * The bitmap pair is checked first, so drawable ids are ignored while a pair is set. Width and
     * height are set before the image so that measurement follows the new image's natural size. If
     * neither source is a pair, or the context, Resources or drawable lookup yields null, the
     * current image stays as it is.
     */
    public void selectFirst() {
        Bitmap[] bitmapPair = this.bitmaps;
        if (bitmapPair != null && bitmapPair.length == 2) {
            setAutoDimX(bitmapPair[0].getWidth());
            setAutoDimY(this.bitmaps[0].getHeight());
            setBitmap(this.bitmaps[0]);
        } else if (this.drawableIds != null) {
            int[] ids = this.drawableIds;
            if (ids.length == 2) {
                Context viewContext = this.mContext.forViewConstruction();
                if (viewContext != null) {
                    Resources resources = viewContext.getResources();
                    if (resources != null) {
                        Drawable drawable = resources.getDrawable(ids[0]);
                        if (drawable != null) {
                            setAutoDimX(drawable.getIntrinsicWidth());
                            setAutoDimY(drawable.getIntrinsicHeight());
                            setImageDrawable(drawable, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as selectFirst but with index 1; change both together so the two states keep
     * behaving alike.
     */
    public void selectSecond() {
        Bitmap[] bitmapPair = this.bitmaps;
        if (bitmapPair != null && bitmapPair.length == 2) {
            setAutoDimX(bitmapPair[1].getWidth());
            setAutoDimY(this.bitmaps[1].getHeight());
            setBitmap(this.bitmaps[1]);
        } else if (this.drawableIds != null) {
            int[] ids = this.drawableIds;
            if (ids.length == 2) {
                Context viewContext = this.mContext.forViewConstruction();
                if (viewContext != null) {
                    Resources resources = viewContext.getResources();
                    if (resources != null) {
                        Drawable drawable = resources.getDrawable(ids[1]);
                        if (drawable != null) {
                            setAutoDimX(drawable.getIntrinsicWidth());
                            setAutoDimY(drawable.getIntrinsicHeight());
                            setImageDrawable(drawable, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The parent gets the key first, so a key it accepts never reaches firstText or
        // secondText. The result is true when either the parent or this class took the key. If
        // both ids were equal, the first branch would always win.
        boolean attribute = super.setAttribute(key, value);
        if (!attribute) {
            if (key == this.firstAttrId) {
                attribute = true;
                this.firstText = value;
            } else if (key == this.secondAttrId) {
                attribute = true;
                this.secondText = value;
            }
        }
        return attribute;
    }

    public void setBitmaps(Bitmap[] bitmapArr) {
        // Null or any length other than two is ignored, and the earlier pair, if any, is kept.
        if (bitmapArr != null && bitmapArr.length == 2) {
            this.bitmaps = bitmapArr;
        }
    }
}
