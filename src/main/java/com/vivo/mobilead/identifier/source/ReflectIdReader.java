/*
 * Gets an id by reflection for the IdReader interface: the constructor loads a class by name and
 * creates it with its no-argument constructor, and requestId calls a public method on it that
 * takes a Context. A construction failure is only logged, leaving instance null, which isAvailable
 * reports as false and requestId reports as failure.
 */
package com.vivo.mobilead.identifier.source;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vivo.mobilead.identifier.core.IdCallback;
import com.vivo.mobilead.identifier.core.IdReader;
import com.vivo.mobilead.identifier.core.IdentifierException;
import com.vivo.mobilead.identifier.core.Logger;

import java.lang.reflect.InvocationTargetException;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public class ReflectIdReader implements IdReader {
    private final Context context;
    private Class<?> clazz;
    private Object instance;

    @SuppressLint("PrivateApi")
    public ReflectIdReader(Context context) {
        this.context = context;
        try {
            // If loading succeeds but newInstance throws, clazz is set while instance stays null.
            clazz = Class.forName(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 7));
            instance = clazz.newInstance();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private String readId() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> cls = clazz;
        // The method is looked up on each call and must be public; a non-String result throws
        // ClassCastException, which requestId catches as a failure.
        return (String) cls.getMethod(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 229), Context.class).invoke(instance, context);
    }

    @Override
    public boolean isAvailable() {
        // Checking instance alone is enough, since instance is only set after clazz.
        return instance != null;
    }

    @Override
    public void requestId(IdCallback idCallback) {
        if (context == null || idCallback == null) {
            return;
        }
        // Checked before reflection so a failed construction is reported instead of causing a
        // NullPointerException.
        if (clazz == null || instance == null) {
            idCallback.onFailure(new IdentifierException(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 38)));
            return;
        }
        try {
            String readId = readId();
            // An empty or null result is reported as failure.
            if (readId == null || readId.length() == 0) {
                throw new IdentifierException(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 10));
            }
            Logger.log(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 211) + readId);
            idCallback.onSuccess(readId);
        } catch (Exception e) {
            Logger.log(e);
            idCallback.onFailure(e);
        }
    }
}
