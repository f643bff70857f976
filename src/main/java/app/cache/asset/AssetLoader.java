package app.cache.asset;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the config files kept in an assets folder.
 */
public final class AssetLoader {

	/** Returns the text of each file in the assets folder {@code dir}; entries that can't be read are skipped. */
	public static List<String> loadConfigs(Context context, String dir) throws IOException {
		List<String> configs = new ArrayList<>();
		String[] names = context.getAssets().list(dir);
		// A null listing gives an empty list.
		if (names == null) return configs;
		for (String name : names) {
			// A null or empty dir means the assets root, so no leading slash.
			String path = dir == null || dir.isEmpty() ? name : dir + "/" + name;
			try {
				configs.add(readText(context, path));
			} catch (IOException ignored) {
				// a sub-folder or unreadable entry
			}
		}
		return configs;
	}

	/** The text (UTF-8) of the asset at {@code path}. */
	public static String readText(Context context, String path) throws IOException {
		// The stream is closed even when a read throws.
		try (InputStream in = context.getAssets().open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Read in 4096-byte chunks, so assets of any size fit.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
	}

	private AssetLoader() {
	}
}
