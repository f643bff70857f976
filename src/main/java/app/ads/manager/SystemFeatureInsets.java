/*
 * Decides cutout presence by asking the package manager whether a named system feature exists, and
 * keeps the inherited resource-based getSafeInsets.
 */
package app.ads.manager;

import android.content.Context;

import app.util.text.codec.strings.StringDecoder2;
import kotlin.jvm.internal.Intrinsics;

public final class SystemFeatureInsets extends ScreenInsets {
    @Override
    public boolean hasCutout(Context context) {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder2.decodeBytes(new byte[]{}, 237));
        return context.getPackageManager().hasSystemFeature(
                StringDecoder2.decodeBytes(new byte[]{}, 47));
    }
}
