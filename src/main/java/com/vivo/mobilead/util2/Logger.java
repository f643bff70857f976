/*
 * Forwards debug messages to app.log.Logger under a decoded tag, but only while the private
 * enabled flag, false initially and never set here, is true.
 */
package com.vivo.mobilead.util2;

import util.text.codec.strings.decode.StringDecoder2;

public final class Logger {
    private static boolean enabled = false;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = StringDecoder2.decodeBytes(new byte[]{}, 242);
        }
        app.log.Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 22), msg.toString());
    }
}
