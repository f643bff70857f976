// Stand-in for the GDT (Tencent) ad SDK's task scheduler: it has no SDK tasks to schedule.
package com.qq.e.comm.plugin.scheduler;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
