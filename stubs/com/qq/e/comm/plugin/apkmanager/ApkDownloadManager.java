// Stand-in for the GDT (Tencent) ad SDK's APK download manager: there are no downloads to resume.
package com.qq.e.comm.plugin.apkmanager;

public class ApkDownloadManager {
    private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();

    public static ApkDownloadManager getInstance() {
        return INSTANCE;
    }

    public void resume() {
    }
}
