// Stand-in for the GDT (Tencent) ad SDK's environment check: no check is bundled.
package com.qq.e.comm.plugin.check;

import android.content.Context;

public class EnvironmentChecker implements Runnable {
    public EnvironmentChecker(Context context) {
    }

    public EnvironmentChecker prepare() {
        return this;
    }

    @Override
    public void run() {
    }
}
