/*
 * Feeds ColorQuantizer small arrays of pure colours and checks the swatches it returns: each
 * distinct colour's pixel count, the effect of a ColorFilter, and a split down to a maximum swatch
 * count. Swatch order is not fixed, so each test picks the red swatch by its red channel.
 */
package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    private static int[] pixels() {
        int[] pixels = new int[10];
        for (int i = 0; i < pixels.length; i++) {
            // Seven red pixels, then three blue: two colours with populations 7 and 3.
            pixels[i] = i < 7 ? Color.RED : Color.BLUE;
        }
        return pixels;
    }

    @Test
    public void countsEachColourOfTheImage() {
        List<Palette.Swatch> swatches = new ColorQuantizer(pixels(), 16, null).getSwatches();
        assertEquals(2, swatches.size());
        // Index of the swatch whose red channel is above 200; the other one is blue.
        int red = Color.red(swatches.get(0).getRgb()) > 200 ? 0 : 1;
        assertEquals(0, Color.blue(swatches.get(red).getRgb()));
        assertEquals(7, swatches.get(red).getPopulation());
        assertEquals(3, swatches.get(1 - red).getPopulation());
    }

    @Test
    public void leavesOutColoursTheFilterRejects() {
        Palette.ColorFilter noRed = new Palette.ColorFilter() {
            @Override
            public boolean isAllowed(int rgb, float[] hsl) {
                // Allows a colour only if its red channel is below 128, so red (255) is dropped
                // and blue (0) is kept.
                return Color.red(rgb) < 128;
            }
        };
        List<Palette.Swatch> swatches = new ColorQuantizer(pixels(), 16, new Palette.ColorFilter[]{noRed}).getSwatches();
        assertEquals(1, swatches.size());
        assertEquals(0, Color.red(swatches.get(0).getRgb()));
        assertEquals(3, swatches.get(0).getPopulation());
    }

    @Test
    public void splitLeavesNoEmptyBoxWhenTheLastColourHoldsMostPixels() {
        // blue and green one pixel each, red (last in the sorted box) ten: three colours into two swatches
        int[] pixels = new int[12];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i == 0 ? Color.BLUE : i == 1 ? Color.GREEN : Color.RED;
        }
        // With 2 as the second argument, three colours must come out as two swatches: red alone
        // with 10 pixels, and blue and green together with 1 + 1 = 2.
        List<Palette.Swatch> swatches = new ColorQuantizer(pixels, 2, null).getSwatches();
        assertEquals(2, swatches.size());
        int red = Color.red(swatches.get(0).getRgb()) > 200 ? 0 : 1;
        assertEquals(10, swatches.get(red).getPopulation());
        assertEquals(2, swatches.get(1 - red).getPopulation());
    }
}
