/*
 * Wraps a failure code; only code 0 receives a fixed message, and any other code leaves getMessage
 * returning null. RequestTask passes 0, 1 or 2.
 */
package com.vivo.unionsdk.request;

import util.strings.crypt.text.decode.UsageTracker;

public class LoadError {
    private String message;
    private boolean flag = false;
    private int code = -1;

    public LoadError(int code) {
        this.code = code;
        if (code == 0) {
            this.message = UsageTracker.decodeBytes(new byte[]{}, 126);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
