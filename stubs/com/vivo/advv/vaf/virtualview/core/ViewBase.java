// Stand-in for the VirtualView template renderer's virtual view: holds the attributes a template sets (members the project's widgets use).
package com.vivo.advv.vaf.virtualview.core;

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
    protected int mVisibility = View.VISIBLE;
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

    public boolean setAttribute(int key, String value) {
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

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    /** The Android view that shows this virtual view, or null when it only draws through its parent. */
    public View getNativeView() {
        return null;
    }
}
