/*
 * Reduces ARGB pixels to at most maxColors swatches in a 5-bit-per-channel space. The constructor
 * builds a 32768-entry histogram, zeroes filtered colors and lists survivors ascending in colors.
 * With few enough colors each becomes a swatch; otherwise ColorBox ranges over colors are split
 * from a volume-ordered queue, reordering colors in place, and each box is averaged. A packed
 * index holds red in bits 10–14, green in 5–9 and blue in 0–4, which blueOf, greenOf and redOf
 * extract.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import obfuscation.strings.runtime.decoder.cipher.StringDecoder;

/**
 * Description: 颜色量化器，简单点说就是图片色彩压缩
 * <p>
 */
public final class ColorQuantizer {

    public final List<Palette.Swatch> swatches;
    public final int[] colors;
    public final int[] histogram;
    public final Palette.ColorFilter[] filters;

    private final float[] hsl = new float[3];

    /**
     * Larger volume first, so the queue head spans the most color space; volumes are at most
     * 32768, so the subtraction cannot overflow.
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * 进行颜色量化
     *
     * @param pixels            像素集合
     * @param maxColors         最大颜色数值
     * @param filters           选色规则
     */
    public ColorQuantizer(int[] pixels, int maxColors, Palette.ColorFilter[] filters) {
        this.filters = filters;
        // 每个像素为 5 bit (分成32等份, 2^5 = 32)
        final int bits = 5;
        int sigBits = bits;
        // 这里计算经过位运算后颜色数量, 直接使用bitwise shifting快速移位
        final int colorCount = 1 << sigBits * 3;
        histogram = new int[colorCount];

        // Overwrites the caller's pixels with packed indices; e.g. RGB (200, 100, 50) becomes 25,
        // 12, 6, giving 25<<10 | 12<<5 | 6 = 25990.
        for (int i = 0; i < pixels.length; i++) {
            int quantized = quantizeColor(pixels[i]);
            pixels[i] = quantized;
            histogram[quantized]++;
        }

        int distinctColorCount = 0;
        for (int color = 0; color < colorCount; color++) {
            // Zeroing a rejected color's count keeps it out of the distinct count and out of
            // colors.
            if (histogram[color] > 0 && isFilteredColor(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }

        colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < colorCount; color++) {
            if (histogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }

        if (distinctColorCount <= maxColors) {
            // 如果不同颜色种类小于等于最大颜色数量，直接封装进入Swatch即可
            swatches = new ArrayList<>();
            for (int color : colors) {
                swatches.add(new Palette.Swatch(indexToColor(color), histogram[color]));
            }
        } else {
            // 如果大于，则需要进行颜色分割
            swatches = splitToSwatches(maxColors);
        }
    }

    private static int quantizeColor(int color) {
        int r = modifyWordWidth(Color.red(color), 8, 5);
        int g = modifyWordWidth(Color.green(color), 8, 5);
        int b = modifyWordWidth(Color.blue(color), 8, 5);
        return r << 10 | g << 5 | b;
    }

    private List<Palette.Swatch> splitToSwatches(int maxColors) {
        // 按体积从大到小排序，每次取出体积最大的box进行切割
        final PriorityQueue<ColorBox> priorityQueue = new PriorityQueue<>(maxColors, VOLUME_COMPARATOR);
        // PriorityQueue rejects an initial capacity below 1, so this path needs maxColors of at
        // least 1.
        priorityQueue.offer(new ColorBox(0, colors.length - 1));
        splitBoxes(priorityQueue, maxColors);
        return collectSwatches(priorityQueue);
    }

    /**
     * Widens the index back to 8-bit RGB, fills the shared hsl buffer, and returns true when any
     * filter rejects the color.
     */
    private boolean isFilteredColor(int color) {
        int rgb = indexToColor(color);
        ColorConverter.colorToHsl(rgb, hsl);
        return passesFilters(rgb, hsl);
    }

    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    private void splitBoxes(PriorityQueue<ColorBox> queue, int maxColors) {
        // Stops early once the largest box holds a single color, even if smaller boxes could still
        // split.
        while (queue.size() < maxColors) {
            ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                queue.offer(colorBox.split());
                // The polled box was mutated by split, so re-offering it lets the heap order use
                // its new volume.
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    /**
     * Filtered swatches are dropped, so the result can hold fewer than maxColors entries.
     */
    private List<Palette.Swatch> collectSwatches(Collection<ColorBox> colorBoxes) {
        List<Palette.Swatch> swatches = new ArrayList<>(colorBoxes.size());
        for (ColorBox vBox : colorBoxes) {
            final Palette.Swatch swatch = vBox.createSwatch();
            if (!isSwatchFiltered(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    private boolean isSwatchFiltered(Palette.Swatch swatch) {
        return passesFilters(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * Returns true as soon as any filter disallows the color; a null or empty array rejects
     * nothing.
     */
    private boolean passesFilters(int rgb, float[] hsl) {
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public class ColorBox {
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;
        private int lowerIndex;
        private int upperIndex;
        private int pixelCount;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * Must rerun whenever the range changes, as split does after shrinking upperIndex.
         */
        public final void fitBox() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;

            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                // blueOf reads bits 10–14, where quantizeColor stored red, and redOf reads bits
                // 0–4, which hold blue.
                final int r = blueOf(color);
                final int g = greenOf(color);
                final int b = redOf(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.pixelCount = count;
        }

        public final ColorBox split() {
            if (!canSplit()) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 12));
            }
            final int splitPoint = findSplitPoint();
            // Built before upperIndex shrinks, since its range starts from the old upper bound.
            final ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);
            upperIndex = splitPoint;
            fitBox();
            return newBox;
        }

        /**
         * 拿到 color 数组最后切割点的下标
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestDimension();
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            // Moves the chosen channel into the top bits so an integer sort orders by it; the
            // second call restores the packing. Red needs no change.
            modifyComponents(colors, longestDimension, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            modifyComponents(colors, longestDimension, lowerIndex, upperIndex);
            // 切割点确立介于总数的一半，最大语意将是color数组的中点下标，也就是切割颜色数组结果将是一分为二
            final int midPoint = pixelCount / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // Capping at upperIndex - 1 keeps the new box non-empty. Populations 1, 1, 10
                    // give midpoint 6, first reached at i = 2, so the split is at 1.
                    return Math.min(upperIndex - 1, i);
                }
            }
            return lowerIndex;
        }

        /**
         * 拿到RGB对比最大一项的类型
         */
        public final int getLongestDimension() {
            // 每个像素点r、g、b值范围为32，2^5
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;
            // Ties prefer red, then green; modifyComponents has no case for -3.
            if (redLength >= greenLength && redLength >= blueLength) {
                return -3/*COMPONENT_RED*/;
            }
            if (greenLength >= redLength && greenLength >= blueLength) {
                return -2/*COMPONENT_GREEN*/;
            }
            return -1/*COMPONENT_BLUE*/;
        }

        public final Palette.Swatch createSwatch() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += colorPopulation * blueOf(color);
                greenSum += colorPopulation * greenOf(color);
                blueSum += colorPopulation * redOf(color);
            }

            // Population-weighted means: red 10 with population 1 and red 20 with population 3
            // give 70 / 4 = 17.5, rounded to 18, widened to 144.
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);
            return new Palette.Swatch(rgbFromComponents(redMean, greenMean, blueMean), totalPopulation);
        }
    }

    /**
     * For -2 green goes to the top and red to the middle; for -1 the top and bottom fields swap.
     * Each swap applied twice restores the input.
     */
    public static void modifyComponents(int[] colors, int which, int from, int to) {
        int r, g, b;
        switch (which) {
            case -2/*COMPONENT_GREEN*/:
                for (int i = from; i <= to; i++) {
                    r = redOf(colors[i]);
                    g = greenOf(colors[i]) << 10;
                    b = blueOf(colors[i]) << 5;
                    colors[i] = r | g | b;
                }
                break;

            case -1/*COMPONENT_BLUE*/:
                for (int i = from; i <= to; i++) {
                    r = redOf(colors[i]) << 10;
                    g = greenOf(colors[i]) << 5;
                    b = blueOf(colors[i]);
                    colors[i] = r | g | b;
                }
                break;
        }
    }

    public static int rgbFromComponents(int r, int g, int b) {
        r = modifyWordWidth(r, 5, 8);
        g = modifyWordWidth(g, 5, 8);
        b = modifyWordWidth(b, 5, 8);
        return Color.rgb(r, g, b);
    }

    private static int indexToColor(int index) {
        int blue = redOf(index);
        int green = greenOf(index);
        int red = blueOf(index);
        return rgbFromComponents(red, green, blue);
    }

    public static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        int newValue;
        if (targetWidth > currentWidth) {
            newValue = value << (targetWidth - currentWidth);
        } else {
            newValue = value >> (currentWidth - targetWidth);
        }
        // 200 narrowed from 8 to 5 bits gives 25, and widened back gives 200; the low three bits
        // are lost.
        return newValue & ((1 << targetWidth) - 1);
    }

    public static int redOf(int color) {
        return color & 0x1f;
    }

    public static int greenOf(int color) {
        return (color >> 5) & 0x1f;
    }

    public static int blueOf(int color) {
        return (color >> 10) & 0x1f;
    }
}
