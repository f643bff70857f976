/*
 * Runnable that logs and then asks the controller to hide the assist view for the controller's own
 * package name, with a delay of zero and a fixed decoded string as the last argument.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class CheckTask implements Runnable {

    public final SdkController manager;

    public CheckTask(SdkController pManager) {
        manager = pManager;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder.decodeBytes(new byte[]{}, 44), StringDecoder2.decodeBytes(new byte[]{}, 69));
        SdkController.hideAssistFor(
                manager, SdkController.getPackageNameOf(manager), 0L,
                StringDecoder.decodeBytes(new byte[]{}, 82));
    }
}
