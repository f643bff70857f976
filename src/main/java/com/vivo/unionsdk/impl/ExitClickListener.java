/*
 * Handles the confirm button of the exit dialog that GameSdkImpl.exit builds. It closes the
 * dialog, tells the game the exit is confirmed, clears the PayManager session, then reports the
 * session length. That length is measured from the start time that GameSdkImpl.init stored on the
 * owner.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.order.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

import protect.strings.codec.runtime.core.StringDecoder;
import protect.strings.codec.runtime.core.TextDecoder;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final GameSdkImpl owner;
    public final VivoExitCallback callback;

    public ExitClickListener(GameSdkImpl gameSdkImpl, VivoExitCallback vivoExitCallback) {
        this.owner = gameSdkImpl;
        this.callback = vivoExitCallback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callback.onExitConfirm();
        PayManager.getInstance().clearSession();
        // Milliseconds since owner.startTime; if init never ran, startTime is still 0, so this
        // equals the current epoch time.
        long timeDiff = System.currentTimeMillis() - GameSdkImpl.getStartTime(owner);
        Map<String, String> paramMap = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramMap.put(StringDecoder.decode(new byte[]{}, 73), timestamp);
        paramMap.put(TextDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 102));
        String usage = String.valueOf(timeDiff);
        paramMap.put(TextDecoder.decode(new byte[]{}, 212), usage);
        // Requires init to have run, because the package name is read from the context that init
        // stores; a null context fails here after the callback has already been told.
        ReportHelper.reportWithPackage(paramMap, GameSdkImpl.getContext(owner), 1,
                GameSdkImpl.getContext(owner).getPackageName(), null);
    }
}
