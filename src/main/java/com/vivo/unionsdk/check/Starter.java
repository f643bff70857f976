/*
 * Starts the manifest self-check only when SdkController reports it enabled: it logs once, then
 * runs a ManifestCheckTask asynchronously with a single null argument.
 */
package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.utils.Logger;

import util.strings.crypt.text.decode.StringDecoder;

public class Starter {
    public static void startLoad(Context context) {
        if (SdkController.getInstance().isSelfCheck()) {
            Logger.info(StringDecoder.decodeBytes(new byte[]{}, 118), StringDecoder.decodeBytes(new byte[]{}, 185));
            new ManifestCheckTask(context).execute(new Void[]{null});
        }
    }
}
