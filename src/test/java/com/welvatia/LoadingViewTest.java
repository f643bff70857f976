package com.welvatia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void measuringLaysOutTheButtonLabelAndDots() {
        LoadingView button = new LoadingView(RuntimeEnvironment.getApplication());
        button.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));

        assertEquals(R.id.tv_loading_label, button.getLabel().getId());
        RelativeLayout.LayoutParams label = (RelativeLayout.LayoutParams) button.getLabel().getLayoutParams();
        // label: two thirds of the height, five times as wide but at most four fifths of the width
        assertEquals(40, label.height);
        assertEquals(200, label.width);
        // the three dots each got the dot drawable
        assertEquals(7, button.getChildCount());
        for (int i = 4; i < 7; i++) {
            assertEquals(8, button.getChildAt(i).getLayoutParams().width);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void labelTextIsNineDpOnADenseScreen() {
        LoadingView button = new LoadingView(RuntimeEnvironment.getApplication());
        // density 2: nine dp are eighteen pixels, not counted a second time as scaled units
        assertEquals(18f, button.getLabel().getTextSize(), 0f);
    }
}
