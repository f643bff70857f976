/*
 * Supplies default safe-inset logic that subclasses reuse. getSafeInsets looks up a named
 * dimension resource as the inset size and reports no cutout. rotatedInsets converts one size into
 * a Rect on the edge that matches the default display's rotation. Subclasses override hasCutout
 * and getSafeInsets but still route their size through rotatedInsets.
 */
package app.ads.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;
import kotlin.jvm.internal.Intrinsics;

public class ScreenInsets {
    // Puts the inset on the edge that matches the current display rotation
    public final Rect rotatedInsets(Context context, final int statusBarHeight) {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder2.decodeBytes(new byte[]{}, 241));
        Object serviceSg = context.getSystemService(
                StringDecoder2.decodeBytes(new byte[]{}, 224));
        // A missing window service throws instead of falling back to an empty Rect.
        if (serviceSg == null) {
            throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{}, 57));
        } else {
            Display display = ((WindowManager)serviceSg).getDefaultDisplay();
            Intrinsics.checkNotNullExpressionValue(display,
                    StringDecoder.decodeBytes(new byte[]{}, 232));
            // Rect takes left, top, right, bottom. Example with 60: rotation 0 gives top=60, 1
            // gives left=60, 3 gives right=60. Rotation 2 and any other value give an all-zero
            // Rect.
            switch (display.getRotation()) {
                case 1:
                    return new Rect(statusBarHeight, 0, 0, 0);
                case 2:
                default:
                    return new Rect(0, 0, 0, 0);
                case 3:
                    return new Rect(0, 0, statusBarHeight, 0);
                case 0:
                    return new Rect(0, statusBarHeight, 0, 0);
            }
        }
    }

    public boolean hasCutout(Context context)
            throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder2.decodeBytes(new byte[]{}, 244));
        // The base class never reports a cutout; subclasses decide it their own way.
        return false;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getSafeInsets(Context context) {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decodeBytes(new byte[]{}, 245));
        Resources res = context.getResources();
        // getIdentifier returns 0 when no resource matches the given name, type and package.
        int resId = res.getIdentifier(
                StringDecoder2.decodeBytes(new byte[]{}, 141),
                StringDecoder2.decodeBytes(new byte[]{}, 46),
                StringDecoder.decodeBytes(new byte[]{}, 225));
        // The resId > 0 guard turns a missing resource into a zero inset rather than a lookup
        // failure.
        int statusBarHeight = (resId > 0) ? res.getDimensionPixelOffset(resId) : 0;
        return rotatedInsets(context, statusBarHeight);
    }
}
