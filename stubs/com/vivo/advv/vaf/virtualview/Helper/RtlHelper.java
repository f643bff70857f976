// Stand-in for the VirtualView template renderer's right-to-left helper: swaps the template's left and right gravity bits.
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        }
        if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
