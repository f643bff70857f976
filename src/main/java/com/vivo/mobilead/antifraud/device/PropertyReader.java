/*
 * Reads a fixed set of string properties through reflection: a class is loaded by a decoded name,
 * a method taking one String is looked up on it, and that method is called once per decoded key.
 * Six keys are always queried, and five more when includeExtraProperties is true. Only non-null,
 * non-empty values reach the returned map, keyed by their decoded key.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import com.vivo.mobilead.antifraud.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

/**
 * 通过反射读取属性值
 */
public final class PropertyReader {

    /**
     * 按键读取属性，收集非空结果到哈希表
     */
    public static HashMap<String, String> getProperties(boolean includeExtraProperties) {
        HashMap<String, String> propertyMap = new HashMap<>();

        // Any exception, including a failed class load or method lookup, ends collection and
        // returns what was gathered so far, possibly an empty map.
        try {
            // 加载目标类
            Class<?> targetClass = Context.class.getClassLoader().
                    loadClass(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 135)));

            Method lookupMethod = targetClass.getMethod(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 41)), String.class);
            lookupMethod.setAccessible(true);

            // 基础属性键
            List<String> propertyKeys = new ArrayList<>();
            propertyKeys.add(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 252)));
            propertyKeys.add(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 72)));
            propertyKeys.add(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 174)));
            propertyKeys.add(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 180)));
            propertyKeys.add(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 84)));
            propertyKeys.add(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 228)));

            // 根据需要追加额外属性键
            if (includeExtraProperties) {
                propertyKeys.add(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 70)));
                propertyKeys.add(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 226)));
                propertyKeys.add(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 27)));
                propertyKeys.add(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 43)));
                propertyKeys.add(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 132)));
            }

            for (String key : propertyKeys) {
                // The Class object is passed as the receiver, which reflection ignores when the
                // method is static; the result is cast to String.
                String value = (String) lookupMethod.invoke(targetClass, key);
                // Skipping null and empty values means an absent property leaves no entry rather
                // than an empty one.
                if (value != null && !value.isEmpty()) {
                    propertyMap.put(key, value);
                }
            }
        } catch (Exception ignore) {}

        return propertyMap;
    }

}
