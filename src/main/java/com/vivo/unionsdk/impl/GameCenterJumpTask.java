/*
 * Runnable that opens a URL through AccountManager in host.callback.activity, then reports one
 * event from that same activity with a one-element content array.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;

import protect.strings.codec.runtime.core.StringDecoder;
import protect.strings.codec.runtime.core.TextDecoder;

public class GameCenterJumpTask implements Runnable {
    public final JumpHost host;

    public GameCenterJumpTask(JumpHost host) {
        this.host = host;
    }
    @Override
    public void run() {
        // The activity is read from host.callback when the task runs, not when it is built.
        AccountManager.getInstance().openUrl(host.callback.activity, TextDecoder.decode(new byte[]{}, 220), 0);
        Activity activity = host.callback.activity;
        String content[] = {StringDecoder.decode(new byte[]{-76}, 133)};
        ReportHelper.reportEvent(activity, TextDecoder.decode(new byte[]{}, 247), content);
    }
}
