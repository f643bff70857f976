/*
 * Helpers that turn a Base64 string into a Bitmap, optionally scaled to exact view dimensions, and
 * that look up a drawable resource by name in the app's own package.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import strings.decode.decode.table.table.StringPool;
import strings.decode.decode.table.table.TextPool;

public class ImageUtil {

    /**
     * 解析图片
     */
    public static Bitmap decodeBitmap(String base64Data) {
        Bitmap bitmap = null;
        // Null or empty input returns null without decoding; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException, which is not caught here.
        if (!TextUtils.isEmpty(base64Data)) {
            byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
            if (data != null && data.length > 0) {
                // decodeByteArray returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return bitmap;
    }

    /**
     * 解码并拉伸图片
     */
    public static Bitmap decodeScaledBitmap(String encodedData, int mViewWidth, int mViewHeight) {
        Bitmap b = decodeBitmap(encodedData);
        // Scales only when both target sizes are positive and at least one differs; a 200x100
        // bitmap for a 200x100 view is returned as is, while for a 400x200 view it is replaced.
        if (b != null && mViewWidth > 0 && mViewHeight > 0
                && (b.getWidth() != mViewWidth || b.getHeight() != mViewHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(b, mViewWidth, mViewHeight, true);
            // createScaledBitmap can return the same object, so the source is recycled only when a
            // new bitmap was made; otherwise the caller would get a recycled bitmap.
            if (scaled != b) {
                b.recycle();
                b = scaled;
            }
        }
        return b;
    }
	
    /**
     * 加载Drawble
     */
    public static Drawable loadDrawable(Context context, String resourceName) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(resourceName)) {
            Resources resources = context.getResources();
            if (resources != null) {
            	try{
            		// getIdentifier returns 0 when no resource matches, and getDrawable(0) then
            		// throws; the catch logs it and the method returns null.
            		int iResourceID = resources.getIdentifier(resourceName,
            				StringPool.pageConfig(new byte[]{}, 124), context.getPackageName());
            		drawable = resources.getDrawable(iResourceID);
            	}catch(Exception e){
                    ErrorLog.log(TextPool.pageConfig(new byte[]{}, 49));
            	}
            }
        }
        return drawable;
    }
}
