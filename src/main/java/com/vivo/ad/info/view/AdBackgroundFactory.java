package com.vivo.ad.info.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds and icon shapes of the ad views, drawn from the colours the ad response names.
 */
public class AdBackgroundFactory {

    /** Which corners of a background are rounded. */
    public enum CornerType {
        ALL,
        NONE
    }

    /** A round-cornered square of iconSize pixels in the given colour. */
    public static Drawable createIconDrawable(Context context, int iconSize, String color) {
        // Corner radius is 4 dp.
        GradientDrawable drawable = createBackground(context, 4, color);
        drawable.setSize(iconSize, iconSize);
        return drawable;
    }

    /** A round-cornered square of iconSize pixels shading from startColor to endColor. */
    public static Drawable createDefaultIconDrawable(Context context, int iconSize, String startColor, String endColor) {
        GradientDrawable drawable = createBackground(context, 4, startColor, endColor);
        drawable.setSize(iconSize, iconSize);
        return drawable;
    }

    public static GradientDrawable createBackground(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, radiusDp));
        return drawable;
    }

    public static GradientDrawable createBackground(Context context, float radiusDp, String startColor, String endColor) {
        // A width and height of 0 leave the size unset.
        return createBackground(context, radiusDp,
                new int[]{ColorUtil.parseColor(startColor), ColorUtil.parseColor(endColor)}, 0, 0);
    }

    /** A left-to-right gradient over colors (one colour fills plainly), sized width x height when both are set. */
    public static GradientDrawable createBackground(Context context, float radiusDp, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        // Two or more colours make a gradient and one colour fills plainly. A null or empty array
        // sets no fill colour.
        if (colors != null && colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        } else if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, radiusDp));
        // The size is set only when both sides are positive; otherwise no size is set.
        if (width > 0 && height > 0) {
            drawable.setSize(width, height);
        }
        return drawable;
    }

    public static Drawable createRoundedBackground(Context context, float radiusDp, String color) {
        return createBackground(context, radiusDp, color);
    }

    /** Background of a card at the bottom of the screen: only its top corners are round. */
    public static Drawable createBottomCardBackground(Context context, float radiusDp, String color) {
        float r = DensityUtils.dpToPxFloat(context, radiusDp);
        // Radius 0 here, because setCornerRadii below replaces it.
        GradientDrawable drawable = createBackground(context, 0, color);
        // The radii are x/y pairs going clockwise from top-left, so only top-left and top-right
        // are round.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }

    /** Background of a card at the right side of the screen: only its left corners are round. */
    public static Drawable createSideCardBackground(Context context, float radiusDp, String color) {
        float r = DensityUtils.dpToPxFloat(context, radiusDp);
        GradientDrawable drawable = createBackground(context, 0, color);
        // Only the top-left and bottom-left pairs are round.
        drawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        return drawable;
    }

    /** A copy of bitmap with the corners of type rounded by radius pixels (NONE returns bitmap itself). */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, CornerType type) {
        // Null and NONE return the input itself, not a copy, so freeing the source also frees the
        // "result".
        if (bitmap == null || type == CornerType.NONE) {
            return bitmap;
        }
        // Always ARGB_8888 so the cut corners can be transparent, whatever config the source has.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rect matches the bitmap's bounds, so CLAMP never has to stretch edge pixels.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radius is in pixels, not dp.
        new Canvas(result).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return result;
    }
}
