/*
 * Reads a per-placement setting string through GDTADManager, splits it into integers and tests
 * whether a value is among them. encodeWithKey joins two strings around a decoded separator using
 * StringHelper.combine.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import util.strings.decode.text.codec.StringDecoder;
import util.strings.decode.text.codec.StringDecoder2;

public class PlacementUtil {
    private static final String tag=StringDecoder2.decodeBytes(new byte[]{}, 222);

    public static String encodeWithKey(String first,String second) {
        return StringHelper.combine(first,StringDecoder2.decodeBytes(new byte[]{},61),second);
    }

    public static boolean isValueInPlacementSet(String placementId,int value) {
        // The setting is looked up for the placement id with a decoded default, then split on a
        // decoded separator, which String.split treats as a regex.
        String[] split=GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.pageConfig(new byte[]{},85),placementId,StringDecoder2.decodeBytes(new byte[]{},227)).split(StringDecoder.pageConfig(new byte[]{-75},153));
        Set values=new HashSet();
        // parsing stops at the first entry that is not a number
        try {
            for (String entry : split) {
                values.add(Integer.valueOf(Integer.parseInt(entry)));
            }
        } catch (Exception e) {
            Logger.log(tag, e.getMessage());
        }
        // Entries parsed before a failure still count: for entries "4", "a", "7" the set is {4},
        // so 4 returns true and 7 false.
        return values.contains(Integer.valueOf(value));
    }
}
