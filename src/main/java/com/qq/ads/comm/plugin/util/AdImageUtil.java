/*
 * Chooses an image setting for an ad type and loads it into an ImageView. getTypeConfigValue sorts
 * AdType values into three groups through AdTypeCaseMap and reads a setting from the SM store
 * under a group key plus a shared suffix. When that setting is missing or empty, it returns a
 * per-group default instead. loadTypeImage passes the result to the shared ImageLoader.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoader;
import stringguard.runtime.codec.text.decode.StringDecoder;
import stringguard.runtime.codec.text.decode.TextDecoder;

public class AdImageUtil {
    public static String getTypeConfigValue(AdType adType) {
        // Maps each AdType ordinal to the case index used by the switches below
        int[] cases = AdTypeCaseMap.CASES;
        String defaultImageConfig;
        String key;
        String configValue = null;
        // Cases 1–2 and 4–7 each have their own key; index 3 and any unlisted index fall through
        // to the default key.
        switch (cases[adType.ordinal()]) {
            case 1:
            case 2:
                key = TextDecoder.decode(new byte[]{}, 209);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                key = StringDecoder.decode(new byte[]{}, 136);
                break;
            default:
                key = StringDecoder.decode(new byte[]{}, 231);
                break;
        }
        SM setting = GDTADManager.getInstance().getSM();
        if (setting != null) {
            // If getSM returns null, no lookup happens, configValue stays null, and the defaults
            // below are used.
            configValue = setting.getString(key + StringDecoder.decode(new byte[]{}, 199));
        }
        if (TextUtils.isEmpty(configValue)) {
            // This switch must keep the same grouping as the first, so each group's default
            // matches the key it replaces.
            switch (cases[adType.ordinal()]) {
                case 1:
                case 2:
                    defaultImageConfig = TextDecoder.decode(new byte[]{}, 248);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    defaultImageConfig = StringDecoder.decode(new byte[]{}, 235);
                    break;
                default:
                    defaultImageConfig = StringDecoder.decode(new byte[]{}, 253);
                    break;
            }
            return defaultImageConfig;
        }
        return configValue;
    }

    public static void loadTypeImage(ImageView view, AdType adType) {
        String image = getTypeConfigValue(adType);
        // A null view or an empty value skips loading instead of failing.
        if (view != null && !TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().loadImage(image, view);
        }
    }

    public static void loadPlaceholder(ImageView view) {
        ImageLoader.getInstance().loadImage(TextDecoder.decode(new byte[]{}, 189), view);
    }
}
