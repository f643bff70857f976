/*
 * Runnable that logs its index and restarts the controller's install helper; the index only
 * appears in the log message and does not change what runs.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class RetryTask implements Runnable {
    public final SdkController manager;
    public final int index;

    public RetryTask(SdkController pManager, int pIndex) {
        manager = pManager;
        index = pIndex;
    }

    @Override
    public void run() {
        String logMsg = StringDecoder2.decodeBytes(new byte[]{}, 109) + index;
        Logger.d(StringDecoder.decodeBytes(new byte[]{}, 57), logMsg);
        SdkController.getInstallHelper(manager).start();
    }
}
