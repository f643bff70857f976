/*
 * Obtains an identifier by reflection: queryOaid loads a class by name, creates it through its
 * no-argument constructor and invokes a one-argument method taking a Context, returning the result
 * as a String.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

import util.text.codec.obfuscation.strings.StringDecoder;
import util.text.codec.obfuscation.strings.StringDecoder2;

public final class ReflectiveIdProvider extends IdProvider {
    private Context context;
    
    public ReflectiveIdProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public final String queryOaid() {
        try {
            Class<?> cls = Class.forName(StringDecoder.pageConfig(new byte[]{}, 52));
            Object instance = cls.newInstance();
            return (String) cls.getMethod(StringDecoder2.decodeBytes(new byte[]{}, 51), Context.class).invoke(instance, this.context);
        } catch (Exception unused) {
            return "";
        }
    }
}
