// Stand-in for the GDT (Tencent) ad SDK's warm-up step: there is nothing to warm up.
package com.qq.e.comm.plugin.warmup;

public class WarmupManager {
    private static final WarmupManager INSTANCE = new WarmupManager();

    public static WarmupManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
