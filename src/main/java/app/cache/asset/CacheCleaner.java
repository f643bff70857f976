/*
 * Empties the internal and external cache folders depth first, keeping the two top folders
 * themselves.
 */
package app.cache.asset;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cache folders.
 */
public final class CacheCleaner {

	public static void clearAll(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	public static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isDirectory()) {
				// Children go first because File.delete fails on a folder that isn't empty.
				deleteContents(file);
			}
			file.delete();
		}
	}

	private CacheCleaner() {
	}
}
