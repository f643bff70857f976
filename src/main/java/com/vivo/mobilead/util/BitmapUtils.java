/*
 * Loads images from the app's assets and turns them into drawables, plus a helper for pressed and
 * selected button states. decodeBitmap opens an asset stream through a cached AssetManager,
 * decodes it and closes the stream on every path. loadDrawable builds on it and returns a
 * NinePatchDrawable when the bitmap has a nine-patch chunk, or a plain BitmapDrawable otherwise.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.InputStream;

import stringcodec.core.internal.decode.text.StringDecoder;
import stringcodec.core.internal.decode.text.StringDecoder2;

public class BitmapUtils {

    /**
     * Cached from the first non-null context's application context and reused for every later
     * call.
     */
    private static AssetManager assets;

    private static AssetManager getAssets(Context context) {
        if (assets == null) {
            if (context != null) {
                context = context.getApplicationContext();
                assets = context.getAssets();
            }
        }
        return assets;
    }

    public static Drawable loadDrawable(Context context, String path) {

        Bitmap bitmap = decodeBitmap(context, path);

        if (null == bitmap) {
            return null;
        }

        // A missing or empty chunk means a plain image, so it is wrapped as an ordinary
        // BitmapDrawable.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || chunk.length <= 0) {
            LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 183),
                    StringDecoder.decode(new byte[]{}, 167) + bitmap.getWidth()
                            + StringDecoder.decode(new byte[]{}, 10) + bitmap.getHeight()
                            + StringDecoder2.decode(new byte[]{}, 140) + path);
            return new BitmapDrawable(bitmap);
        } else {
            LogUtil.logDebug(
                    StringDecoder.decode(new byte[]{}, 59),
                    StringDecoder2.decode(new byte[]{}, 248) + chunk.length + StringDecoder.decode(new byte[]{}, 124)
                            + path);
            // Built with an empty padding Rect and no source name.
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);

            return ninePatchDrawable;
        }

    }

    /**
     * Returns null for a null context, an empty name, or any failure to open, which is logged.
     */
    private static InputStream openAsset(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                return getAssets(context).open(name);
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 149), e);
            }
        }
        return null;
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        String path_new = path;

        if (context == null || TextUtils.isEmpty(path_new)) {
            return null;
        }

        Bitmap bitmap = null;
        InputStream is = null;

        try {
            // When the path starts with this prefix, its first 8 characters are removed before it
            // is used as an asset name.
            if (path_new.startsWith(StringDecoder.decode(new byte[]{}, 238))) {
                path_new = path_new.substring(8);
            }
            is = openAsset(context, path_new);

            // If openAsset returned null, Android's decodeStream returns null for a null stream,
            // so a missing asset gives a null bitmap.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            // An Exception is logged, the stream closed and null returned.
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 131), e);
            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringDecoder2.decode(new byte[]{}, 240),
                            StringDecoder2.decode(new byte[]{}, 116) + closeError.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringDecoder2.decode(new byte[]{}, 81),
                            StringDecoder2.decode(new byte[]{}, 31) + closeError.getMessage());
                }
            }
            throw t;
        }

        // On success the stream is closed here; a failure to close is only logged and the bitmap
        // is still returned.
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logError(StringDecoder2.decode(new byte[]{}, 104),
                        StringDecoder.decode(new byte[]{}, 4) + e.getMessage());
            }
        }

        return bitmap;
    }

    public static StateListDrawable createStateListDrawable(Context context, Drawable normalPic, Drawable clickPic) {
        // StateListDrawable uses the first state set that matches, so selected and pressed go
        // before enabled, and the empty set last is the fallback for any state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, clickPic);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, clickPic);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalPic);
        stateListDrawable.addState(new int[]{}, normalPic);
        return stateListDrawable;
    }


}
