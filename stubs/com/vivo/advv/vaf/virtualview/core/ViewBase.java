// Stand-in for the VirtualView template renderer's virtual view: holds the attributes a template sets (members the project's widgets use).
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public abstract class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1.0f;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mAutoDimX;
    protected int mAutoDimY;
    /** The template's visibility values. */
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    /** The attribute id of a view's name, as the string loader gives it. */
    public static final int NAME_ID = "name".hashCode();

    protected int mVisibility = VISIBLE;
    protected String mName;
    protected boolean mClickable;
    protected String mAction;
    protected boolean mAutoDL;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public void reset() {
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** The common attribute a template sets on every view: its name (for findViewBaseByName). */
    public boolean setAttribute(int key, String value) {
        if (key == NAME_ID) {
            mName = value;
            return true;
        }
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
    }

    public boolean isRtl() {
        return false;
    }

    public int rp2px(int rp) {
        return mContext == null ? rp : mContext.getViewManager().rp2px(rp);
    }

    public int rp2px(float rp) {
        return mContext == null ? (int) rp : mContext.getViewManager().rp2px(rp);
    }

    public String getActionParam() {
        return mAction;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public void setAutoDimX(int dimX) {
        mAutoDimX = dimX;
    }

    public void setAutoDimY(int dimY) {
        mAutoDimY = dimY;
    }

    /** Sets the template visibility (VISIBLE, INVISIBLE, GONE) and shows it on the Android view. */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public boolean isClickable() {
        return mClickable;
    }

    /** This view when the template named it so; a layout also looks through its children. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null && bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /** Fills the background with the paint (for example a repeating bitmap shader). */
    public void setShaderPaint(final Paint paint) {
        View view = getNativeView();
        if (view != null && paint != null) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /** The Android view that shows this virtual view, or null when it only draws through its parent. */
    public View getNativeView() {
        return null;
    }
}
