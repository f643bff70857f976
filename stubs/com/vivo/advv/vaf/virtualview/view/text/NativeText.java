// Stand-in for the VirtualView template renderer's text, shown by an Android TextView; with its fixed line-height text builder.
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A plain TextView holds the text and decides isClick2. The nested builder moves each line's
 * ascent and descent so that every line takes the given height.
 */
public class NativeText extends ViewBase {
    protected final TextView mNative;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
    }

    public CharSequence getText() {
        return mNative.getText();
    }

    public void setText(CharSequence text) {
        mNative.setText(text);
    }

    /** Whether the text's own Android view takes clicks. */
    public boolean isClick2() {
        return mNative.isClickable();
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    /** Text whose every line has the given height in pixels. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence content, final float lineHeight) {
            clear();
            clearSpans();
            append(content);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightPx, Paint.FontMetricsInt fm) {
                    int extra = Math.round(lineHeight) - (fm.descent - fm.ascent);
                    fm.descent += extra / 2;
                    fm.ascent -= extra - extra / 2;
                    fm.bottom = fm.descent;
                    fm.top = fm.ascent;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
