/*
 * Reads the texts of config files in an assets folder through AssetLoader, replacing a null folder
 * name with an empty one first.
 */
package gamesdk.platform.base.util.tools;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import app.cache.asset.AssetLoader;

public class ConfigReader {

    /**
     * 读取 assets 下目录 folder 中每个配置文件的全文（子目录跳过）。
     */
    public static List<String> readConfigs(Context context, String folder) throws IOException {
        // An IOException from AssetLoader reaches the caller unchanged.
        return AssetLoader.loadConfigs(context, folder == null ? "" : folder);
    }
}
