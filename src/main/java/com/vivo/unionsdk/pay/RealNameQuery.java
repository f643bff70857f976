/*
 * Starts the real-name fill flow: it stores the callback, then either queries real-name info with
 * a RealNameCallback wrapping this task, or reports status 3 at once.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** 补充实名：先查实名信息，由 RealNameCallback 决定结果；服务应用未接入时即告查询失败（3）。 */
public class RealNameQuery implements Runnable {
    public final SdkController controller;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameQuery(SdkController controller, FillRealNameCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stored first so that both the immediate status 3 and the later result from
        // RealNameCallback are delivered to this callback.
        SdkController.setRealNameCallback(controller, callback);
        if (SdkController.isLoginReadyFor(controller)) {
            controller.getRealNameInfo(activity, new RealNameCallback(this));
        } else {
            SdkController.notifyRealNameStatusFor(controller, 3);
        }
    }
}
