package gamesdk.platform.base.util.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ConfigReader {

    /**
     * 读取 assets 下目录 folder 中每个配置文件的全文（子目录跳过）。
     */
    public static List<String> readConfigs(Context context, String folder) throws IOException {
        List<String> configs = new ArrayList<String>();
        String dir = folder == null ? "" : folder;
        String[] names = context.getAssets().list(dir);
        if (names == null) {
            return configs;
        }
        for (String name : names) {
            String path = dir.length() == 0 ? name : dir + "/" + name;
            InputStream in;
            try {
                in = context.getAssets().open(path);
            } catch (IOException e) {
                continue;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                configs.add(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        }
        return configs;
    }
}
