package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import util.strings.decode.text.codec.StringDecoder;
import util.strings.decode.text.codec.StringDecoder2;

public class PlacementUtil {
    private static final String tag=StringDecoder2.decodeBytes(new byte[]{}, 222);

    public static String encodeWithKey(String str,String str2) {
        return StringHelper.combine(str,StringDecoder2.decodeBytes(new byte[]{},61),str2);
    }

    public static boolean isValueInPlacementSet(String str,int i) {
        String[] split=GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.pageConfig(new byte[]{},85),str,StringDecoder2.decodeBytes(new byte[]{},227)).split(StringDecoder.pageConfig(new byte[]{-75},153));
        Set hashSet=new HashSet();
        // parsing stops at the first entry that is not a number
        try {
            for (String parseInt : split) {
                hashSet.add(Integer.valueOf(Integer.parseInt(parseInt)));
            }
        } catch (Exception e) {
            Logger.log(tag, e.getMessage());
        }
        return hashSet.contains(Integer.valueOf(i));
    }
}
