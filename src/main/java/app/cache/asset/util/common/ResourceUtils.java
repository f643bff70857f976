package app.cache.asset.util.common;

import android.content.Context;
import android.content.res.Resources;

import app.asset.asset.util.util.StringDecoder;
import app.asset.asset.util.util.StringDecoder2;

public class ResourceUtils {

	/**
	 * 获取标准尺寸资源
	 */
	public static int getDimensionResourceSize(Context context) {
		final Resources res = context.getResources();
		final int resourceId = res.getIdentifier(StringDecoder.decode(new byte[] {}, 100), StringDecoder.decode(new byte[] {}, 88), StringDecoder2.decodeBytes(new byte[] {}, 118));
		if (resourceId > 0) {
			return res.getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
