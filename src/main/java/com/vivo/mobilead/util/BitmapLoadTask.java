/*
 * Decodes an image through ImageCache on a worker thread and delivers it to a BitmapCallback on
 * the main executor. A delayed null delivery races the decode, and the sent flag lets only the
 * first one reach the callback.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.unified.base.callback.BitmapCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BitmapLoadTask extends SafeRunnable {

	private BitmapCallback callback;

	private String imageUrl;
	private int imageType;
	private boolean sent = false; //设置标记避免执行两次callback

	public BitmapLoadTask(String imageUrl, int imageType, BitmapCallback callback) {
		this.imageUrl = imageUrl;
		this.imageType = imageType;
		this.callback = callback;
	}

	@Override
	public void safelyRun() {
		// Scheduled before decoding starts, so a decode slower than the 100 delay ends with the
		// callback getting null.
		clearCallbackDelayed();
		Bitmap bitmap = ImageCache.getInstance().decodeBitmap(imageUrl, imageType);
		notifyCallback(bitmap);
	}

	private void clearCallbackDelayed() {
		MainExecutor.getInstance().postDelayed(new SafeRunnable() {
			@Override
			public void safelyRun() {
				notifyCallback(null);
			}
		}, 100);
	}

	/**
	 * synchronized plus the sent flag let only the first of the timer and the decode post a
	 * result; the later call does nothing.
	 */
	private synchronized void notifyCallback(final Bitmap bitmap) {
		if (callback != null && !sent) {
			sent = true;
			MainExecutor.getInstance().post(new SafeRunnable() {
				@Override
				public void safelyRun() {
					callback.onResult(imageUrl, bitmap);
					callback = null;
				}
			});
		}
	}

}
