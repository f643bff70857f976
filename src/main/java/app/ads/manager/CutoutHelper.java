/*
 * Computes the part of an activity's window that content can use without overlapping a display
 * cutout, and reports whether a cutout exists. Each public entry point branches on the SDK level:
 * from API 28 it reads the platform DisplayCutout from the decor view's root insets, on API 26 and
 * 27 it asks a ScreenInsets subclass chosen by the device brand, and below 26 it assumes no
 * cutout. The safe area is the window's visible display frame shrunk on each side by those insets.
 */
package app.ads.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.common.strings.StringDecoder;
import app.common.strings.StringDecoder2;
import kotlin.jvm.internal.Intrinsics;

public final class CutoutHelper {
    public static final CutoutHelper INSTANCE = new CutoutHelper();

    /**
     * Fetches a fresh visible frame and moves each edge inward by the matching inset. For example,
     * a frame of (0, 0, 1080, 2280) with a top inset of 80 becomes (0, 80, 1080, 2280); zero
     * insets leave the frame unchanged.
     */
    public static final Rect getSafeAreaRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(activity, StringDecoder2.decodeBytes(new byte[]{},0xb));
        Rect safeAreaRect = INSTANCE.getVisibleFrame(activity);
        int sdk = Build.VERSION.SDK_INT;
        Rect insets = sdk >= 28 ? INSTANCE.getSafeInsetsApi28(activity) : sdk >= 26 ? INSTANCE.getSafeInsetsApi26(activity) : new Rect(0, 0, 0, 0);
        safeAreaRect.left = safeAreaRect.left + insets.left;
        safeAreaRect.top = safeAreaRect.top + insets.top;
        safeAreaRect.right = safeAreaRect.right - insets.right;
        safeAreaRect.bottom = safeAreaRect.bottom - insets.bottom;
        return safeAreaRect;
    }

     /**
      * Below API 26 no lookup is made and the result is always false.
      */
     public static final boolean isCutoutPresent(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeBytes(new byte[]{},0xdb));
        int sdk = Build.VERSION.SDK_INT;
        boolean present;
        if (sdk >= 28) {
            present = INSTANCE.getDisplayCutout(activity) != null;
        } else if (sdk >= 26) {
            present = INSTANCE.getInsetsForBrand().hasCutout(activity);
        } else {
            present = false;
        }

        return present;
    }

    /**
     * When the brand implementation reports no cutout, an empty Rect (all zeros) is returned, so
     * callers can subtract it without a null check.
     */
    @RequiresApi(26)
    public final Rect getSafeInsetsApi26(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ScreenInsets insets = getInsetsForBrand();
        Rect safeInsets;
        if (insets.hasCutout(activity)) {
            safeInsets = insets.getSafeInsets(activity);
        } else {
            safeInsets = new Rect();
        }

        return safeInsets;
    }

    /**
     * A null cutout yields a zero Rect, matching the API 26 path's contract.
     */
    @RequiresApi(28)
    public final Rect getSafeInsetsApi28(Activity activity) {
        Rect safeInsets;
        DisplayCutout cutout = getDisplayCutout(activity);
        if (cutout == null) {
            safeInsets = new Rect();
        } else {
            safeInsets = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
        return safeInsets;
    }

    /**
     * Returns a new ScreenInsets instance on every call.
     */
    @RequiresApi(26)
    public final ScreenInsets getInsetsForBrand() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, StringDecoder2.decodeBytes(new byte[]{},0x30));

        if (brand == null) {
            throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{},0x36));
        }

        // Locale.ROOT keeps the uppercase form independent of the device's default locale, so the
        // comparisons below match on every locale.
        String upperBrand = brand.toUpperCase(locale);

        Intrinsics.checkNotNullExpressionValue(upperBrand, StringDecoder.decodeBytes(new byte[]{}, 0xa0));
        // The switch matches on the hash first and then confirms with equals, since different
        // strings can share a hash.
        int hash = upperBrand.hashCode();

        // Picks the brand-specific implementation; anything else uses the default one.
        switch (hash) {
            case -1706170181:
                if (upperBrand.equals(StringDecoder2.decodeBytes(new byte[]{},0xfc))) {
                    return new SystemPropertyInsets();
                }
                break;
            case 2432928:
                if (upperBrand.equals(StringDecoder2.decodeBytes(new byte[]{},0xed))) {
                    return new SystemFeatureInsets();
                }
                break;
            case 2634924:
                if (upperBrand.equals(StringDecoder.decodeBytes(new byte[]{}, 0x9e))) {
                    return new StatusBarInsets();
                }
                break;
            case 2141820391:
                if (upperBrand.equals(StringDecoder2.decodeBytes(new byte[]{},0x91))) {
                    return new ReflectiveInsets();
                }
        }

        // Reached for unmatched hashes and for hash matches whose equals check failed, because
        // each case breaks out instead of returning.
        return new ScreenInsets();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(brand, StringDecoder2.decodeBytes(new byte[]{},0xe3));
        return brand;
    }

    /**
     * Fills the rect with the window's visible display frame, which leaves out areas covered by
     * system windows such as the status bar.
     */
    public final Rect getVisibleFrame(Activity view) {
        Rect rect = new Rect();
        Window window = view.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decodeBytes(new byte[]{},0x99));

        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    @RequiresApi(28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decodeBytes(new byte[]{},0x7a));

        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, StringDecoder.decodeBytes(new byte[]{} ,0x2c));

        // Root insets are null until the decor view is attached to a window, so this needs an
        // attached activity window, otherwise the exception below is thrown.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{},0x8b));
        }

        return insets.getDisplayCutout();
    }
}
