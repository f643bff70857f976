/*
 * Tells whether the calling process or this app holds one decoded permission, treating a check
 * result of 0 (PERMISSION_GRANTED) as held.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

import util.strings.decode.text.codec.StringDecoder2;

public class PermissionUtil {
    public static boolean hasCallingPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder2.decodeBytes(new byte[]{}, 158)) == 0;
    }
}
