/*
 * Copies one bundled asset into a file on disk, and deletes files or directory trees. The static
 * copyAsset stands alone. It uses deleteRecursively to wipe and recreate the target's parent
 * directory, creates the file, then streams the asset into it. An instance only keeps the
 * application context, a main-looper Handler and a path under the app's private files directory.
 */
package com.vivo.unionsdk.install;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.UsageTracker;

// 负责把assets文件夹中的文件拷贝到私有目录
public final class AssetCopier {
    private Context context = null;
    private Handler handler = null;
    private String filePath;
    private Listener listener;

    public AssetCopier(Context context, Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        handler = new Handler(this.context.getMainLooper());

        this.filePath = this.context.getFilesDir().getAbsolutePath() + File.separator
                + UsageTracker.decode(new byte[]{}, 157);
    }

    public String getPath() {
        return null;
    }

    /**
     * Null is ignored, and so is a path that is neither a file nor a directory, for example one
     * that does not exist.
     */
    public static void deleteRecursively(File fileOrDir) {
        if (fileOrDir == null) {
            return;
        }
        if (fileOrDir.isFile()) {
            fileOrDir.delete();
        } else if (fileOrDir.isDirectory()) {
            File[] lists = fileOrDir.listFiles();
            // Children are deleted first because File.delete fails on a non-empty directory; a
            // null listing falls through to a plain delete attempt.
            if (null != lists && lists.length != 0) {
                for (int i = 0; i < lists.length; i++) {
                    deleteRecursively(lists[i]);
                }
                fileOrDir.delete();
            } else {
                fileOrDir.delete();
            }
        }
    }

    public static boolean copyAsset(Context context, String name, File dest) {
        File parent = dest.getParentFile();
        if (parent != null) {
            // The whole parent directory is deleted, so other files beside dest are lost and dest
            // is written into an emptied directory.
            deleteRecursively(parent);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }

        if (!dest.exists()) {
            try {
                dest.createNewFile();
            } catch (IOException e) {
                Logger.e(StringDecoder.pageConfig(new byte[]{}, 190),
                        UsageTracker.decode(new byte[]{}, 188), e);
            }
        }
        // Covers createNewFile throwing or not creating the file.
        if (!dest.exists()) {
            Logger.e(UsageTracker.decode(new byte[]{}, 99),
                    StringDecoder.pageConfig(new byte[]{}, 217) + dest.getAbsolutePath());
            return false;
        }

        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            is = context.getAssets().open(StringDecoder.pageConfig(new byte[]{}, 223) + File.separator + name);
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            int len = 0;
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each write is at most 8192
            // bytes.
            while ((len = bis.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, len);
            }
            bos.flush();

            bos.close();
            bis.close();
        } catch (Exception e) {
            Logger.w(UsageTracker.decode(new byte[]{}, 112),
                    StringDecoder.pageConfig(new byte[]{}, 23), e);
            // Any failure, including a missing asset, returns false after dest was created, so the
            // file may be left empty or partly written.
            return false;
        } finally {
            // These closes cover streams left open when an exception cut the try short; errors
            // from close are ignored.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    public interface Listener {
    }
}
