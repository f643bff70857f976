/*
 * Handles callback command 50202 by reading an order number and a result string from the command's
 * parameters, logging both, and turning the result into an integer status for the shared
 * SdkController; all of this happens only when r is true.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.codec.runtime.decoders.StringDecoder;
import guard.strings.codec.runtime.decoders.TextDecoder;

public class LogCallback extends Callback {
    public LogCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean r) {
        // When r is false nothing is read, logged or reported.
        if (r) {
            // reported once: the parsed status, 104 after a caught exception, 103 if an error escapes
            int status = 103;
            try {
                String orderNum = getParam(StringDecoder.decode(new byte[]{}, 37));
                String ret = getParam(StringDecoder.decode(new byte[]{}, 99));
                Logger.debug(TextDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 33) + orderNum + TextDecoder.decode(new byte[]{}, 191) + ret);
                // Integer.valueOf throws NumberFormatException for a null or non-numeric ret, such
                // as "abc", which the catch turns into 104.
                status = Integer.valueOf(ret);
            } catch (Exception e) {
                status = 104;
                Logger.log(TextDecoder.decode(new byte[]{}, 122), TextDecoder.decode(new byte[]{}, 130) + e);
            } finally {
                // notifyOrderStatus sits outside the try, so an exception it throws goes to the
                // caller.
                SdkController.getInstance().notifyOrderStatus(status);
            }
        }
    }
}
