/*
 * Lists a class's declared fields through reflection and returns those whose lowercased names
 * occur in a decoded key string, mapped to each value's toString. The needLog flag chooses which
 * key string is used and also adds one extra static value under its own key. Any failure ends
 * collection and returns what was gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.util.ReflectUtils;
import com.vivo.mobilead.antifraud.util.StringUtil;
import stringcrypt.runtime.codec.table.data.SecondaryStringDecoder;
import stringcrypt.runtime.codec.table.data.StringDecoder;

public final class ReflectInfo {

    public static HashMap<String, String> collectStaticFields(boolean needLog) {

        HashMap<String, String> values = new HashMap<String, String>();

        try {

            byte[] encodedClass = new byte[]{-116, -23, -48, -31, -40, -70, -126, -26,
                    -33, -17, -42, -32, -39, -69, -33, -18,
                    -41, -25, -33, -68, -40, -23, -117, -17,
                    -41, -74, -113, -71, -128, -77, -118, -24};

            String CLZ = StringUtil.decodeString(StringDecoder.decode(encodedClass, 181));

            Field[] fields = ReflectUtils.getDeclaredFields(CLZ);

            String encodedKeys;

            if (needLog) {

                try {
                    // This read has its own catch so that its failure does not skip the field scan
                    // below.
                    Object out = ReflectUtils.getStaticFieldValue(CLZ, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 111)));

                    if (out != null) {

                        values.put(StringUtil.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 229)), out.toString());
                    }
                } catch (Throwable ignore) {
                }

                encodedKeys = StringDecoder.decode(new byte[]{}, 190);

            } else {

                encodedKeys = StringDecoder.decode(new byte[]{}, 178);
            }

            String KEYS = StringUtil.decodeString(encodedKeys);

            for (Field field : fields) {

                field.setAccessible(true);
                String name = field.getName().toLowerCase();
                // contains is a substring test on the whole key string, so a field matches when
                // its name occurs anywhere in it, even inside a longer word.
                if (KEYS.contains(name)) {
                    // A null target reads static fields; if a value is null, toString throws and
                    // the outer catch returns the fields added so far.
                    String value = field.get(null).toString();
                    values.put(name, value);
                }
            }
        } catch (Exception e) {
        }
        return values;
    }

}
