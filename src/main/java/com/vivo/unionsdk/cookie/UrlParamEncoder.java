package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.text.codec.strings.decoder.StringDecoder;
import util.text.codec.strings.decoder.UsageTracker;

public class UrlParamEncoder {

    private static String encodeAndSign(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            Logger.e(StringDecoder.pageConfig(new byte[0], 24), UsageTracker.decode(new byte[0], 38));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (objArr != null) {
                for (Object obj : objArr) {
                    if (obj == null) {
                        obj = "";
                    }
                    stringBuffer.append(UsageTracker.decode(new byte[0], 3));
                    stringBuffer.append(obj.toString());
                }
            }
            return URLEncoder.encode(UsageTracker.decode(new byte[0], 1) + Wave.waveStringNet(stripSupplementaryChars(stringBuffer.toString())), StringDecoder.pageConfig(new byte[0], 185));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String encodeMap(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            Logger.e(StringDecoder.pageConfig(new byte[0], 103), StringDecoder.pageConfig(new byte[0], 71), new Throwable());
            return "";
        }
        return encodeSortedList(context, mapValuesToList(hashMap, true));
    }

    private static String encodeSortedList(Context context, ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return "";
        }
        Collections.sort(arrayList);
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = arrayList.get(i);
        }
        return encodeAndSign(context, strArr);
    }

    private static List<Byte> getBytes(String str) throws UnsupportedEncodingException {
        ArrayList arrayList = new ArrayList();
        byte[] bytes = str.getBytes(UsageTracker.decode(new byte[0], 119));
        int length = bytes.length;
        int i = 0;
        while (i < length) {
            byte b = bytes[i];
            // skip four-byte UTF-8 sequences (lead byte 11110xxx)
            if ((b & 248) == 240 && length - i >= 4) {
                i += 3;
            } else {
                arrayList.add(Byte.valueOf(b));
            }
            i++;
        }
        return arrayList;
    }

    private static ArrayList<String> mapValuesToList(HashMap<String, String> hashMap, boolean z) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (z) {
                    try {
                        value = URLDecoder.decode(value, UsageTracker.decode(new byte[0], 90));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String stripSupplementaryChars(String str) {
        try {
            List<Byte> bytes = getBytes(str);
            byte[] bArr = new byte[bytes.size()];
            for (int i = 0; i < bArr.length; i++) {
                bArr[i] = ((Byte) bytes.get(i)).byteValue();
            }
            return new String(bArr, StringDecoder.pageConfig(new byte[0], 134));
        } catch (Exception e) {
            Logger.e(UsageTracker.decode(new byte[0], 69), e.getMessage(), new Throwable());
            return "";
        }
    }
}
