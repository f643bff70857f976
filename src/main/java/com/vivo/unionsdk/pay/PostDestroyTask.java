/*
 * Runs after an Activity is destroyed and sends the floating view to the background when no
 * registered callbacks remain. getRegisteredCallbacks must return a non-null collection, because
 * isEmpty is called on it directly.
 */
package com.vivo.unionsdk.pay;

/** 最后一个 Activity 销毁后收起悬浮球。 */
public class PostDestroyTask implements Runnable {
    public final ActivityTracker tracker;

    public PostDestroyTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (SdkController.getRegisteredCallbacks(tracker.manager).isEmpty()) {
            SdkController.getFloatView(tracker.manager).onBackground();
        }
    }
}
