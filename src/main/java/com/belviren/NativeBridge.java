/*
 * Declares two static native methods implemented outside Java; not instantiable externally.
 */
package com.belviren;

public final class NativeBridge {

    private NativeBridge() {
    }

    public static native void 襵襵襵矘纒(int writerId, int messageId, int subMessageId, String jsonParamPayload);

    public static native void hskVGLPIRRD();
}
