/*
 * Records a downloaded file in Prefs keyed by its bare name, so same-named files in different
 * folders share one key.
 */
package app.core.download.service.util;

import android.content.Context;

import java.io.File;

import app.cache.asset.util.common.Prefs;

/**
 * Remembers finished downloads by file name.
 */
public final class AssetCache {

    public static void registerFile(Context context, File file) {
        Prefs.putString(file.getName(), file.getPath());
    }

    private AssetCache() {
    }
}
