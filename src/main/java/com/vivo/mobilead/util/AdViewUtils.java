/*
 * Decorates ad views from AdTemplate data: it puts an icon in front of a text line, builds a
 * background bitmap for a view, and sets an icon on an AdCtaButton. For each decoration, if the
 * template's getText() is empty, a bundled bitmap is decoded by name. Otherwise getText() is
 * handed to AsyncLoader as an image URL, and if that load fails the code falls back to the bundled
 * path. Templates come from the AdItem's track config under keys 1 to 3 and are routed by their
 * layout value. Bitmaps are recycled as soon as they are replaced: a scaled copy recycles its
 * source, and the icon drawn into a background is recycled afterwards, so callers must not reuse
 * bitmaps they pass in. It can also summarise template layouts and type into a string map.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.info.view.AdBackgroundFactory;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdTemplate;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdCtaButton;
import com.vivo.mobilead.unified.base.view.IconImageSpan;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;

import java.util.HashMap;
import java.util.Map;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.UsageTracker;

public class AdViewUtils {

    /**
     * Returns null for a missing context, empty text, an unusable bitmap or a non-positive size.
     * Sizes and offsets are in dp and are converted to pixels before use.
     */
    private static SpannableStringBuilder createIconSpannable(Context context, String text, Bitmap iconBitmap, float iconWidth, float iconHeight, float horizontalOffset, float verticalOffset) {
        if (context == null || TextUtils.isEmpty(text) || iconBitmap == null || iconBitmap.isRecycled() || iconWidth <= 0 || iconHeight <= 0) {
            return null;
        } else {
            // The decoded prefix is placed in front of the text; the image span below covers only
            // its first character.
            SpannableStringBuilder builder = new SpannableStringBuilder(UsageTracker.decode(new byte[]{}, 238) + text);
            Bitmap scaledBitmap = scaleBitmap(iconBitmap, DensityUtils.dpToPxFloat(context, iconWidth), DensityUtils.dpToPxFloat(context, iconHeight));
            // If scaling produced a new bitmap, the caller's original is recycled here, so callers
            // must not draw it again.
            recycleBitmapIfDifferent(scaledBitmap, iconBitmap);
            IconImageSpan imageSpan = new IconImageSpan(context, scaledBitmap, DensityUtils.dpToPxFloat(context, horizontalOffset), DensityUtils.dpToPxFloat(context, verticalOffset));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from
            // becoming part of the image.
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    private static void drawViewBackground(Context context, AdTemplate template, View targetView, AdBackgroundFactory.CornerType backgroundType, int imageWidth) {
        if (context == null || template == null || targetView == null) {
            return;
        }
        fillEmptyIds(template);
        // Only CornerType.ALL has its corners rounded while the bitmap is built; NONE stays
        // square, and any other type is built square and rounded on selected corners below.
        float cornerRadius = backgroundType == (AdBackgroundFactory.CornerType.ALL) ? 16.0F : 0.0F;


        // No icon is passed in, so createAdBitmapOn decodes a bundled label chosen from the
        // template type and imageWidth.
        Bitmap originalBitmap = createAdBitmap(context, targetView, cornerRadius, template, imageWidth);

        // A null result means the view had no size yet or memory ran out; the view's background is
        // then left as it was.
        if (originalBitmap == null) {
            return;
        }
        if (backgroundType == (AdBackgroundFactory.CornerType.ALL) || backgroundType == (AdBackgroundFactory.CornerType.NONE)) {
            targetView.setBackground(new BitmapDrawable(originalBitmap));
        } else {
            // roundCorners returns a separate bitmap, so the square one is recycled straight away
            // to free its memory.
            Bitmap processedBitmap = AdBackgroundFactory.roundCorners(originalBitmap, DensityUtils.dpToPx(context, 16.0F), backgroundType);
            recycleBitmap(originalBitmap);
            targetView.setBackground(new BitmapDrawable(processedBitmap));
        }
    }

    /**
     * Public form of drawViewBackground, used by applyViewBackground's load-failure callback as
     * its fallback.
     */
    public static void setViewBackground(Context context, AdTemplate template, View targetView, AdBackgroundFactory.CornerType backgroundType, int imageWidth) {
        drawViewBackground(context, template, targetView, backgroundType, imageWidth);
    }

    private static void drawWidgetIcon(Context context, AdTemplate template, AdCtaButton ctaButton) {
        if (template == null || ctaButton == null) {
            return;
        }
        int adType = template.getType();
        // Only types 1 and 2 have a bundled icon; any other type leaves the button as it is.
        if (adType != 1 && adType != 2) {
            return;
        }
        Bitmap iconBitmap = BitmapUtils.decodeBitmap(context, adType == 1 ? StringDecoder.decodeBytes(new byte[]{}, 130) : UsageTracker.decode(new byte[]{}, 224));
        ctaButton.setIcon(adType, iconBitmap);
        // invalidate makes the button redraw with the new icon on its next frame.
        ctaButton.invalidate();
    }

    public static void setWidgetIcon(Context context, AdTemplate template, AdCtaButton ctaButton) {
        drawWidgetIcon(context, template, ctaButton);
    }

    public static SpannableStringBuilder buildIconSpannable(Context context, String text, Bitmap iconBitmap, float iconWidth, float iconHeight, float horizontalOffset, float verticalOffset) {
        return createIconSpannable(context, text, iconBitmap, iconWidth, iconHeight, horizontalOffset, verticalOffset);
    }

    /**
     * Skips a null view or empty text, so a null spannable from buildIconSpannable leaves the
     * plain text already shown.
     */
    public static void setTextIfNotEmpty(TextView textView, CharSequence spannable) {
        setTextSafely(textView, spannable);
    }

    private static void drawTextIcon(Context context, AdTemplate template, TextView textView, String text) {
        if (template == null) {
            return;
        }
        int adType = template.getType();
        if (adType != 1 && adType != 2) {
            return;
        }

        Bitmap iconBitmap = BitmapUtils.decodeBitmap(context, adType == 1 ? UsageTracker.decode(new byte[]{}, 90) : StringDecoder.decodeBytes(new byte[]{}, 36));
        // Icon width depends on type: 31 dp for type 2 and 27.34 dp for type 1. Height is 15 dp,
        // and the icon is shifted down 4 dp.
        CharSequence spannable = createIconSpannable(context, text, iconBitmap, adType == 2 ? 31.0F : 27.34F, 15.0F, 0.0F, 4.0F);
        setTextSafely(textView, spannable);
    }

    public static void setTextWithIcon(Context context, AdTemplate template, TextView textView, String text) {
        drawTextIcon(context, template, textView, text);
    }

    /**
     * Scales width and height independently, so the aspect ratio may change. For example, a 100x40
     * bitmap sized to 206x90 scales by 2.06 and 2.25. The bitmap must be non-null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // An exact size match returns the same instance, which recycleBitmapIfDifferent relies on
        // so it does not recycle the source.
        if (bitmapWidth == targetWidth && bitmapHeight == targetHeight) {
            return bitmap;
        }

        float widthScale = targetWidth / bitmapWidth;
        float heightScale = targetHeight / bitmapHeight;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(widthScale, heightScale);

        // The filter flag smooths the pixels while they are resampled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, scaleMatrix, true);
    }

    private static void drawBlurredBackground(Context context, AdTemplate template, View targetView, Bitmap sourceBitmap,
                                              float blurIntensity, AdBackgroundFactory.CornerType backgroundType, int imageWidth) {
        // A negative blurIntensity is rejected, because the value ends up as a corner radius.
        if (context == null || targetView == null || sourceBitmap == null || sourceBitmap.isRecycled() || blurIntensity < 0) {
            return;
        }

        // Target size depends on type and imageWidth; combinations not in getIconSize's table give
        // 0x0.
        int[] scaledBitmapSize = getIconSize(template, imageWidth);
        Bitmap scaledBitmap = scaleBitmap(sourceBitmap, scaledBitmapSize[0], scaledBitmapSize[1]);
        // The loaded source bitmap is recycled once a scaled copy exists.
        recycleBitmapIfDifferent(scaledBitmap, sourceBitmap);
        fillEmptyIds(template);
        // Despite its name, blurIntensity becomes the background's corner radius, and only for
        // CornerType.ALL; applyViewBackground passes 16.
        float adjustedBlurIntensity = backgroundType == (AdBackgroundFactory.CornerType.ALL) ? blurIntensity : 0.0F;
        // createAdBitmapOn draws the scaled icon and recycles it in its finally block.
        Bitmap blurredBitmap = createAdBitmapOn(context, targetView, adjustedBlurIntensity, template, scaledBitmap, imageWidth);

        if (blurredBitmap != null) {
            if (backgroundType == (AdBackgroundFactory.CornerType.ALL) || backgroundType == (AdBackgroundFactory.CornerType.NONE)) {
                targetView.setBackground(new BitmapDrawable(blurredBitmap));
            } else {
                Bitmap processedBitmap = AdBackgroundFactory.roundCorners(blurredBitmap, DensityUtils.dpToPx(context, 16.0F), backgroundType);
                recycleBitmap(blurredBitmap);
                targetView.setBackground(new BitmapDrawable(processedBitmap));
            }
        }
    }

    public static void applyBitmapBackground(Context context, AdTemplate template, View targetView, Bitmap sourceBitmap,
                                             float blurIntensity, AdBackgroundFactory.CornerType backgroundType, int imageWidth) {
        drawBlurredBackground(context, template, targetView, sourceBitmap, blurIntensity, backgroundType, imageWidth);
    }

    public static void applyViewBackground(Context context, AdTemplate template, View targetView,
                                           final AdBackgroundFactory.CornerType backgroundType, final int imageWidth) {
        if (template == null || context == null || targetView == null) {
            return;
        }
        // An empty getText() means there is no remote image, so the bundled label is drawn at
        // once; otherwise drawing waits for the async load.
        if (TextUtils.isEmpty(template.getText())) {
            drawViewBackground(context, template, targetView, backgroundType, imageWidth);
        } else {
            loadImage(template.getText(), new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    // The loaded bitmap is scaled, drawn into the background and recycled by that
                    // path.
                    applyBitmapBackground(context, template, targetView, bitmap, 16.0F, backgroundType, imageWidth);
                }

                @Override
                public void onLoadFailed(VivoAdError error) {
                    // On a failed load, the background falls back to the bundled label, so the
                    // view still gets a background.
                    setViewBackground(context, template, targetView, backgroundType, imageWidth);
                }
            });
        }
    }

    public static void setDefaultViewBackground(Context context, AdTemplate template, View targetView) {
        // Defaults to rounding all corners and imageWidth 1, which shares sizes and margins with
        // 0.
        applyViewBackground(context, template, targetView, AdBackgroundFactory.CornerType.ALL, 1);
    }

    /**
     * Replaces a null or zero-length colors array with a fresh empty array, so getColors() is
     * non-null for AdBackgroundFactory.createBackground.
     */
    private static void fillEmptyIds(AdTemplate template) {
        int[] colors = template.getColors();
        if (colors == null || colors.length == 0) {
            template.setColors(new int[]{});
        }
    }

    public static void setWidgetBackground(Context context, AdTemplate template, final AdCtaButton ctaButton) {
        if (template == null || ctaButton == null) {
            return;
        }
        if (TextUtils.isEmpty(template.getText())) {
            drawWidgetIcon(context, template, ctaButton);
        } else {
            loadImage(template.getText(), new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    // The loaded bitmap is handed to the button at its own size; only the
                    // background and text paths scale it.
                    ctaButton.setIcon(template.getType(), bitmap);
                    ctaButton.invalidate();
                }

                @Override
                public void onLoadFailed(VivoAdError error) {
                    setWidgetIcon(context, template, ctaButton);
                }
            });
        }
    }

    public static void setTextBackground(Context context, AdTemplate template, final TextView textView, final String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The plain text is shown first, so the line reads correctly even if the icon step fails
        // or the async load is still running.
        setTextSafely(textView, text);
        // With no template, only the plain text is set.
        if (template == null) {
            return;
        }
        if (TextUtils.isEmpty(template.getText())) {
            drawTextIcon(context, template, textView, text);
        } else {
            loadImage(template.getText(), new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    // Uses the same dp sizes as drawTextIcon, so a loaded icon and a bundled icon
                    // take the same space.
                    CharSequence spannable = buildIconSpannable(context, text, bitmap, template.getType() == 2 ? 31.0F : 27.34F, 15.0F, 0.0F, 4.0F);
                    setTextIfNotEmpty(textView, spannable);
                }

                @Override
                public void onLoadFailed(VivoAdError error) {
                    setTextWithIcon(context, template, textView, text);
                }
            });
        }
    }

    private static void loadImage(String imageUrl, LoadCallback callback) {
        AsyncLoader.getInstance().loadWithCallback(imageUrl, callback);
    }

    private static void setTextSafely(TextView textView, CharSequence text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Key 1 of the sub-template map is treated as the text template, key 2 as the view background
     * and key 3 as the button, whatever their layout values.
     */
    public static void setTextForFirstAd(Context context, AdItem adItem, TextView textView, String text) {
        AdTemplate template = getAdTemplate(adItem, 1);
        setTextBackground(context, template, textView, text);
    }

    public static void setSecondAdView(Context context, AdItem adItem, View targetView) {
        AdTemplate template = getAdTemplate(adItem, 2);
        setDefaultViewBackground(context, template, targetView);
    }

    public static void setThirdAdWidget(Context context, AdItem adItem, AdCtaButton ctaButton) {
        AdTemplate template = getAdTemplate(adItem, 3);
        setWidgetBackground(context, template, ctaButton);
    }

    /**
     * Pixel sizes by type and imageWidth: type 2 with width 2 gives 285x127, and with 0 or 1 gives
     * 206x90. Type 1 with width 2 gives 285x127, and with 0 or 1 gives 207x90. Any other
     * combination leaves {0, 0}.
     */
    private static int[] getIconSize(AdTemplate template, int imageWidth) {
        int[] size = new int[2];

        if (template.getType() == 2) {
            if (2 == imageWidth) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == imageWidth || 0 == imageWidth) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (template.getType() == 1) {
            if (2 == imageWidth) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == imageWidth || 0 == imageWidth) {
                size[0] = 207;
                size[1] = 90;
            }
        }

        return size;
    }

    public static void setAdViews(Context context, AdItem adItem, TextView textView, String text, AdCtaButton ctaButton, View adView) {
        setAdViewsWithType(context, adItem, textView, text, ctaButton, adView, AdBackgroundFactory.CornerType.ALL, 1);
    }

    public static void setAdViewsWithType(Context context, AdItem adItem, TextView textView, String text, AdCtaButton ctaButton, View adView, AdBackgroundFactory.CornerType backgroundType, int imageWidth) {
        // hasNoAdItems is true only for an existing but empty map. A null item or config falls
        // through, and the null map check below stops it.
        if (context == null || hasNoAdItems(adItem)) {
            return;
        }
        HashMap<Integer, AdTemplate> templates = getAdMap(adItem);
        if (templates == null || templates.size() == 0) {
            return;
        }
        // Each template is routed by its own layout value, not by its key. The caller's corner
        // type and imageWidth are forwarded only with the key-2 template; missing keys give null
        // and are skipped.
        dispatchAdViews(context, templates.get(1), textView, text, ctaButton, adView, null, 0);
        dispatchAdViews(context, templates.get(2), textView, text, ctaButton, adView, backgroundType, imageWidth);
        dispatchAdViews(context, templates.get(3), textView, text, ctaButton, adView, null, 0);
    }

    private static Bitmap createAdBitmap(Context context, View targetView, float cornerRadius,
                                         AdTemplate template, int imageWidth) {
        return createAdBitmapOn(context, targetView, cornerRadius, template, null, imageWidth);
    }

    // Layout 1 decorates the text, 2 the view background and 3 the widget icon.
    private static void dispatchAdViews(Context context, AdTemplate template, TextView textView,
                                        String text, AdCtaButton ctaButton, View adView,
                                        AdBackgroundFactory.CornerType backgroundType, int imageWidth) {
        // Layout values other than 1, 2 and 3 are also ignored below.
        if (template == null) {
            return;
        }
        if (template.getLayout() == 1) {
            setTextBackground(context, template, textView, text);
        } else if (template.getLayout() == 2) {
            applyViewBackground(context, template, adView, backgroundType, imageWidth);
        } else if (template.getLayout() == 3) {
            setWidgetBackground(context, template, ctaButton);
        }
    }

    public static void putAdInfo(AdItem adItem, Map<String, String> resultMap) {
        String[] adInfo = collectAdInfo(adItem);
        // With no templates, collectAdInfo returns null and resultMap is left untouched; otherwise
        // resultMap must be non-null.
        if (adInfo != null) {
            String layoutInfo = adInfo[0];
            resultMap.put(StringDecoder.decodeBytes(new byte[]{}, 104), layoutInfo);
            String typeInfo = adInfo[1];
            resultMap.put(StringDecoder.decodeBytes(new byte[]{}, 1), typeInfo);
        }
    }

    private static String[] collectAdInfo(AdItem adItem) {
        StringBuilder layoutBuilder = new StringBuilder();
        StringBuilder typeBuilder = new StringBuilder();

        // Any missing link in the item, config, map chain yields null and not empty strings.
        if (adItem == null || adItem.getTrackConfig() == null || adItem.getTrackConfig().getSubTemplates() == null) {
            return null;
        }

        // Values are visited in the HashMap's iteration order, which sets the order of layouts in
        // the joined string.
        for (AdTemplate template : adItem.getTrackConfig().getSubTemplates().values()) {
            if (template == null) {
                continue;
            }
            layoutBuilder.append(template.getLayout());
            // A separator follows every layout, including the last one; the trailing one is
            // trimmed after the loop.
            layoutBuilder.append(StringDecoder.decodeBytes(new byte[]{}, 118));

            // Only the first non-null template's type is recorded.
            if (typeBuilder.length() == 0) {
                typeBuilder.append(template.getType());
            }
        }

        if (layoutBuilder.length() != 0) {
            // Removes the last character appended, so layouts 1 and 3 produce 1, separator, 3,
            // with nothing after the 3.
            layoutBuilder.deleteCharAt(layoutBuilder.length() - 1);
        }

        // Returns null when nothing remains after trimming.
        if (layoutBuilder.length() != 0) {
            return new String[]{layoutBuilder.toString(), typeBuilder.toString()};
        }

        return null;
    }

    private static boolean hasNoAdItems(AdItem adItem) {
        // True only when the sub-template map exists and is empty; a null item, config or map
        // gives false.
        return adItem != null && adItem.getTrackConfig() != null &&
                adItem.getTrackConfig().getSubTemplates() != null &&
                adItem.getTrackConfig().getSubTemplates().size() == 0;
    }

    private static HashMap<Integer, AdTemplate> getAdMap(AdItem adItem) {
        if (adItem != null) {
            AdConfig config = adItem.getTrackConfig();
            if (config != null) {
                return config.getSubTemplates();
            }
        }
        return null;
    }

    /**
     * Null for a missing or empty map or an absent key; callers treat that as having nothing to
     * decorate.
     */
    private static AdTemplate getAdTemplate(AdItem adItem, int key) {
        HashMap<Integer, AdTemplate> adMap = getAdMap(adItem);
        if (adMap == null || adMap.size() == 0) {
            return null;
        }
        return adMap.get(key);
    }

    private static Bitmap createAdBitmapOn(Context context, View targetView, float cornerRadius,
                                           AdTemplate template, Bitmap bitmap, int imageWidth) {
        if (context == null || template == null || targetView == null) {
            return null;
        }

        Bitmap resultBitmap = null;
        Drawable backgroundDrawable = null;
        Canvas canvas = null;
        Bitmap iconBitmap = bitmap;
        try {
            int width = targetView.getWidth();
            int height = targetView.getHeight();
            // Before layout the view has zero size, so nothing is drawn and null is returned; the
            // finally block still recycles the icon.
            if (width <= 0 || height <= 0) {
                return null;
            }


            // The drawable is sized to the view and painted from the template colors with the
            // given corner radius.
            backgroundDrawable = AdBackgroundFactory.createBackground(context, cornerRadius, template.getColors(), width, height);

            // ARGB_8888 keeps an alpha channel, so the areas outside rounded corners stay
            // transparent.
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(resultBitmap);
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);


            // With no icon supplied, a bundled label is decoded by name from the type and
            // imageWidth.
            if (iconBitmap == null) {
                String adTag = getAdLabel(template, imageWidth);
                iconBitmap = BitmapUtils.decodeBitmap(context, adTag);
            }
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                int[] iconMargins = getIconMargins(context, template, imageWidth);
                // Right-aligned with an inset. For example, a 600 px view, a 200 px icon and a 30
                // px right margin put the icon's left edge at x = 370, with its top at margins[1].
                canvas.drawBitmap(iconBitmap, width - iconBitmap.getWidth() - iconMargins[0], iconMargins[1], null);
            }
            return resultBitmap;
        } catch (OutOfMemoryError ignored) {
            // Drop the partly drawn bitmap and ask for a collection before giving up.
            recycleDrawingResources(backgroundDrawable, canvas, resultBitmap, iconBitmap);
            System.gc();
            return null;
        } finally {
            // null is passed for the result so a successful bitmap survives. The icon, whether
            // passed in or decoded, is recycled on every exit. On the error path it is recycled
            // twice, and the isRecycled check makes the second call do nothing.
            recycleDrawingResources(backgroundDrawable, canvas, null, iconBitmap);
        }
    }

    private static void recycleDrawingResources(Drawable backgroundDrawable, Canvas canvas,
                                                Bitmap resultBitmap, Bitmap logoBitmap) {
        if (backgroundDrawable != null) {
            // Clearing the callback drops the drawable's link back to any view.
            backgroundDrawable.setCallback(null);
        }

        recycleBitmap(resultBitmap);
        recycleBitmap(logoBitmap);
    }

    /**
     * Bundled label names by type and imageWidth, with the same cases as getIconSize; any other
     * combination returns the empty literal.
     */
    private static String getAdLabel(AdTemplate template, int imageWidth) {
        if (template.getType() == 2) {
            if (2 == imageWidth) {
                return StringDecoder.decodeBytes(new byte[]{}, 253);
            } else if (1 == imageWidth || 0 == imageWidth) {
                return UsageTracker.decode(new byte[]{}, 190);
            }
        } else if (template.getType() == 1) {
            if (2 == imageWidth) {
                return UsageTracker.decode(new byte[]{}, 87);
            } else if (1 == imageWidth || 0 == imageWidth) {
                return UsageTracker.decode(new byte[]{}, 40);
            }
        }
        return "";
    }

    /**
     * margins[0] is the icon's inset from the right edge and margins[1] its inset from the top,
     * both converted from dp to pixels. Any combination not listed leaves both at 0, which puts
     * the icon in the top-right corner.
     */
    private static int[] getIconMargins(Context context, AdTemplate template, int imageWidth) {
        int[] margins = new int[2];

        if (template.getType() == 2) {
            if (2 == imageWidth) {
                margins[0] = DensityUtils.dpToPx(context, 30.0F);
                margins[1] = DensityUtils.dpToPx(context, 23.0F);
            } else if (1 == imageWidth || 0 == imageWidth) {
                margins[0] = DensityUtils.dpToPx(context, 20.790000915527344F);
                margins[1] = DensityUtils.dpToPx(context, 11.039999961853027F);
            }
        } else if (template.getType() == 1) {
            if (2 == imageWidth) {
                margins[0] = DensityUtils.dpToPx(context, 25.0F);
                margins[1] = DensityUtils.dpToPx(context, 24.0F);
            } else if (1 == imageWidth || 0 == imageWidth) {
                margins[0] = DensityUtils.dpToPx(context, 20.770000457763672F);
                margins[1] = DensityUtils.dpToPx(context, 11.0F);
            }
        }

        return margins;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are ignored, so repeated calls on the same bitmap are
        // harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmapIfDifferent(Bitmap bitmap, Bitmap referenceBitmap) {
        // Recycles the second argument, the source, only when the first is a different instance.
        // For example, scaleBitmap(src, ...) returning src leaves src alive, while a new copy
        // recycles src.
        if (bitmap != referenceBitmap && referenceBitmap != null && !referenceBitmap.isRecycled()) {
            referenceBitmap.recycle();
        }
    }

}
