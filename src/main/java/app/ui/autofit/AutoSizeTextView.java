/*
 * A TextView that picks its text size at draw time: if the text is wider than the space left after
 * the margin, the size is scaled down in proportion, then clamped between the minimum and maximum
 * sizes. onMeasure records the available width, and onDraw reads it, so a measure pass must come
 * before each draw for the fit to reflect the current width. The size limits and margin default to
 * dp values converted to pixels and can be overridden from XML attributes or the setters.
 */
package app.ui.autofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.yh.yqmmj.vivo.R;

import app.core.util.internal.text.StringDecoder;
import app.core.util.internal.text.StringDecoder2;
import app.log.Logger;
import app.net.signing.NoticeDialogs;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    private float minTextSize = 4;
    private float maxTextSize = 10;
    private float margin = 6;
    /**
     * Width in pixels left for text; stays 0 until onMeasure runs.
     */
    private int availableWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Every constructor path ends here, so the field defaults above are always replaced by the
     * converted dp values.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        minTextSize = NoticeDialogs.dpToPx(context,8f);
        maxTextSize = NoticeDialogs.dpToPx(context,14f);
        margin = NoticeDialogs.dpToPx(context,6f);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
                    R.attr.autosize_margin, R.attr.autosize_max_text_size, R.attr.autosize_min_text_size });
            // The indices follow the order of the attribute array above: 0 is margin, 1 is the
            // maximum size and 2 is the minimum size.
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            margin = typedArray.getDimension(0, margin);

            typedArray.recycle();
        }
    }

    /**
     * Rounds each character's width up before summing, so the total can exceed the true width:
     * widths 3.2 and 4.5 give 4 + 5 = 9.
     */
    public int measureTextWidth(Paint paint, String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int textWidth = 0;
        int textLength = text.length();
        float[] textWidthArray = new float[textLength];
        paint.getTextWidths(text, textWidthArray);
        for (int i = 0; i < textLength; i++) {
            textWidth += (int) Math.ceil(textWidthArray[i]);
        }
        return textWidth;
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    // Scales the text size down so the text fits the measured width, then clamps it to the min/max sizes
    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        if (textWidth > availableWidth) {
            // Width per unit of text size; e.g. size 20 and width 300 give 15, so an available
            // width of 200 yields size 200 / 15 ≈ 13.3.
            float contentMultiple = textWidth / textSize;
            textSize = availableWidth / contentMultiple;
        }
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 202) + textSize);
        Logger.info(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 214) + maxTextSize);
        // Pixel units match the min and max values, which are already in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the spec size is below the margin this goes negative, and any non-empty text is then
        // scaled to a negative size and clamped to the minimum.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }
}
