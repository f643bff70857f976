/*
 * Captures uncaught exceptions whose stack trace contains a fixed marker into a file under the app
 * cache directory. Each handler install also sends any saved trace as event 9120017.
 * scheduleCrashUpload gates this on a stored integer and, when it is non-zero, waits three seconds
 * on a background thread before calling init. The new handler passes each crash on to the default
 * handler that was set before it.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import strguard.core.codec.runtime.decode.StringDecoder;
import strguard.core.codec.runtime.decode.TextDecoder;

public class CrashReporter {

    public static void init() {
        installUncaughtHandler();
    }

    public static void reportCrash(Throwable e) {
        saveCrashLog(e);
    }

    /**
     * Returns null when the crash directory is missing and cannot be created; callers then skip
     * saving or reporting.
     */
    private static File getCrashFile() {
        File crashDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 139));
        if (!crashDir.exists() && !crashDir.mkdirs()) {
            return null;
        } else {
            return new File(crashDir, TextDecoder.decode(new byte[]{}, 189));
        }
    }

    private static void saveCrashLog(Throwable throwable) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            String crashLog = sw.toString();
            if (!TextUtils.isEmpty(crashLog)) {
                // Only traces containing a fixed substring are written; all others are dropped.
                if (crashLog.contains(StringDecoder.decode(new byte[]{}, 150))) {
                    CacheFileUtil.writeStringToFile(crashFile, crashLog);
                }
            }
        }
    }


    public static void scheduleCrashUpload() {
        // A stored value of 0, also the default when none is set, leaves the handler uninstalled.
        if (GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 120), 0) != 0) {
            ThreadPools.BACKGROUND.submit(new Runnable() {
                @Override
                public void run() {
                    // The sleep runs on the pool thread, so installation and the upload of an old
                    // log are delayed without blocking the caller.
                    SystemClock.sleep(3000);
                    CrashReporter.init();
                }
            });
        }
    }

    // Saves matching crashes before delegating to the previous handler
    private static void installUncaughtHandler() {
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashReporter.reportCrash(throwable);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                } else {
                    // With no earlier handler to defer to, the process is ended here so it does
                    // not keep running after the crash.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        reportSavedCrash();
    }


    private static void reportSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile != null && crashFile.exists()) {
            String crashLog = CacheFileUtil.readFileToString(crashFile);
            // The file is removed right after reading, before the report is sent, so a failed send
            // leaves nothing for a later retry.
            crashFile.delete();
            if (!TextUtils.isEmpty(crashLog)) {
                Logger.log(StringDecoder.decode(new byte[]{}, 131) + crashLog);
                ReportParams params = new ReportParams();
                params.put(StringDecoder.decode(new byte[]{}, 125), crashLog);
                EventReporter.reportEvent(9120017, new ReportContext(), 0, params);
            }
        }
    }
}
