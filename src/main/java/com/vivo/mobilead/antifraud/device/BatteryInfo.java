/*
 * Reads the latest sticky broadcast matching one filter through the shared static context and
 * copies five integer extras into a new map under decoded keys. The map comes back empty when no
 * context is set or no matching broadcast is held.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import stringcrypt.runtime.codec.table.data.SecondaryStringDecoder;
import stringcrypt.runtime.codec.table.data.StringDecoder;

public final class BatteryInfo {

    public static Map<String, Integer> getBatteryInfo() {

        Map<String, Integer> map = new HashMap<String, Integer>();

        //静态上下文
        Context context = com.vivo.mobilead.antifraud.core.ContextHolder.context;

        if (context == null) {

            return map;
        }

        try {
            // Passing a null receiver registers nothing; the call just returns the last sticky
            // intent matching the filter, or null when none has been sent.
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 106)));

            if (intent == null) {

                return map;
            }

            int abs = intent.getIntExtra(SecondaryStringDecoder.decode(new byte[]{}, 231), 0);

            int absLev = intent.getIntExtra(SecondaryStringDecoder.decode(new byte[]{}, 96), 0);

            // This extra defaults to 100 when absent, while the other four default to 0.
            int level = intent.getIntExtra(SecondaryStringDecoder.decode(new byte[]{}, 8), 100);

            int res = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 169), 0);

            int source = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 131), 0);

            map.put(StringDecoder.decode(new byte[]{}, 175), abs);

            map.put(SecondaryStringDecoder.decode(new byte[]{}, 77), absLev);

            map.put(SecondaryStringDecoder.decode(new byte[]{}, 177), level);

            map.put(SecondaryStringDecoder.decode(new byte[]{}, 240), res);

            map.put(SecondaryStringDecoder.decode(new byte[]{}, 44), source);

        } catch (Exception e) {

            // Entries put before the failure stay in the returned map, so callers may get only
            // some of the keys.
            return map;
        }

        return map;
    }
}
