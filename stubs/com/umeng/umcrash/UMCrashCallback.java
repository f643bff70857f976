// Stand-in for the Umeng crash SDK's UMCrashCallback: the app's hook that adds its own text to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
