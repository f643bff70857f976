// Stand-in for the crash SDK's ICrashClient: the callbacks a crash-reporting client receives (the SDK itself is not here).
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onCrashRestarting(boolean restarting);

    String onGetCallbackInfo(String category, boolean isCrash);

    void onAddCrashStats(String processName, int key, int count);

    void onLogGenerated(File file, String logType);

    File onBeforeUploadLog(File file);

    void onClientProcessLogGenerated(String processName, File file, String logType);
}
