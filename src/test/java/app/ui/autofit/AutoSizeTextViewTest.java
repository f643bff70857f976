/*
 * Checks that AutoSizeTextView reads its margin and text-size bounds from XML attributes in
 * Robolectric, and that after layout and draw a requested text size is capped at the configured
 * maximum.
 */
package app.ui.autofit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSizeTextViewTest {

    @Test
    public void layoutSizesBoundTheDrawnTextSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The values are in px, which is not scaled by density, so the getters must return exactly
        // 2, 20 and 5.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.autosize_margin, "2px")
                .addAttribute(R.attr.autosize_max_text_size, "20px")
                .addAttribute(R.attr.autosize_min_text_size, "5px")
                .build();
        AutoSizeTextView view = new AutoSizeTextView(activity, attrs);
        assertEquals(2f, view.getmMargin(), 0f);
        assertEquals(20f, view.getmMaxTextSize(), 0f);
        assertEquals(5f, view.getmMinTextSize(), 0f);

        view.setText("OK");
        // The requested 100px is well above the 20px bound, and the exact 10000-wide measure
        // leaves ample width, so the expected result after drawing is the bound itself.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100f);
        view.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 10000, 200);
        // The size is checked only after draw, the point at which the test expects the fitted size
        // to have been applied.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(20f, view.getTextSize(), 0f);
    }
}
