/*
 * A ScreenInsets variant that detects a cutout by reading a named value through a static method
 * reached by reflection, and sizes the insets from a dimension resource looked up by name. When
 * that resource is missing or zero, it falls back to the parent's insets; otherwise it passes the
 * resource height to the parent's rotatedInsets.
 */
package app.ads.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.common.strings.StringDecoder;
import app.common.strings.StringDecoder2;
import kotlin.jvm.internal.Intrinsics;

public final class SystemPropertyInsets extends ScreenInsets {

    public final String className = StringDecoder.decodeBytes(
            new byte[]{}, 0x54);

    // Invokes a static (String, String) method looked up by reflection; returns def when that fails.
    @SuppressLint("PrivateApi")
    public final String getProperty(String key, String def) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decodeBytes(new byte[]{},0xed));
        Intrinsics.checkNotNullParameter(def, StringDecoder2.decodeBytes(new byte[]{},0xc3));
        try {
            Class c = Class.forName(className);
            Intrinsics.checkNotNullExpressionValue(c, StringDecoder2.decodeBytes(new byte[]{}, 223));

            String getString = StringDecoder2.decodeBytes(new byte[]{},0xf0);
            try {
                Method get = c.getMethod(getString, String.class, String.class);
                Intrinsics.checkNotNullExpressionValue(get, StringDecoder.decodeBytes(new byte[]{}, 0x8e));

                // A null result throws inside the inner try, so the inner catch handles it and the
                // method falls through to return def.
                Object invoke = get.invoke(c, key, def);
                if (invoke == null) {
                    throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{},0x99));
                } else {
                    return (String) invoke;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        // Reached after any reflection failure, so callers get def whenever the lookup cannot be
        // completed.
        return def;
    }

    @Override
    public Rect getSafeInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decodeBytes(new byte[]{}, 0x71));

        Resources res = context.getResources();

        // getIdentifier returns 0 when no resource with that name, type and package exists, which
        // makes height 0 and selects the parent fallback.
        int resourceId = res.getIdentifier(StringDecoder2.decodeBytes(new byte[]{}, 0x5c), StringDecoder2.decodeBytes(new byte[]{}, 0x22), StringDecoder.decodeBytes(new byte[]{}, 0x45));
        int height = (resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0);
        if (height == 0) return super.getSafeInsets(context);
        return rotatedInsets(context, height);
    }

    @Override
    public boolean hasCutout(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decodeBytes(new byte[]{}, 0x37));
        String propertyValue = getProperty(StringDecoder2.decodeBytes(new byte[]{},0xcb), StringDecoder.decodeBytes(new byte[]{}, 0x92));
        // areEqual is a null-safe comparison, so an unexpected value, including the default passed
        // above, means no cutout.
        return Intrinsics.areEqual(propertyValue, StringDecoder2.decodeBytes(new byte[]{},0x74));
    }
}
