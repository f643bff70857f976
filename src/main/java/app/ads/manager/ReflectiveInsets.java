/*
 * Answers the cutout and safe-inset queries of ScreenInsets by loading a class by name through the
 * context's class loader and invoking its no-argument methods reflectively, with the Class object
 * passed as receiver. hasCutout delegates to probeReflective, which returns the boolean that one
 * method yields. getSafeInsets reads a boolean flag and an int array from two further methods and
 * turns them into one inset size. That size goes to the inherited rotatedInsets, so the resulting
 * Rect follows the display rotation.
 */
package app.ads.manager;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectiveInsets extends ScreenInsets {

    @Override
    public boolean hasCutout(Context context)
            throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder2.decodeBytes(new byte[]{}, 168));
        // Access and invocation failures from probeReflective are not caught here and reach the
        // caller.
        return probeReflective(context);
    }

    public final boolean probeReflective(Context context)
            throws IllegalAccessException, InvocationTargetException {
        // Stays false when the class or method cannot be found, since those two lookups are caught
        // and only logged.
        boolean hasNotch = false;
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(
                    StringDecoder2.decodeBytes(new byte[]{}, 173));
            Method method = targetClass.getMethod(
                    StringDecoder.decodeBytes(new byte[]{}, 229));
            Object invoke = method.invoke(targetClass);
            // A null result throws, and a non-Boolean result fails the unboxing cast, so only a
            // real boolean reaches hasNotch.
            if (invoke == null) {
                throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{}, 96));
            } else {
                hasNotch = (boolean) invoke;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return hasNotch;
    }

    @Override
    public Rect getSafeInsets(Context context) {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decodeBytes(new byte[]{}, 71));
        // Stays 0 unless every reflective step succeeds; the final catch also swallows null
        // results, bad casts and short arrays, so a Rect is always returned.
        int result = 0;
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(
                    StringDecoder2.decodeBytes(new byte[]{}, 4));
            String flagName = StringDecoder.decodeBytes(new byte[]{}, 67);
            Method flagMethod = targetClass.getMethod(flagName);
            Object invokeFlag = flagMethod.invoke(targetClass);
            if (invokeFlag == null) {
                throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{}, 199));
            } else {
                boolean flagResult = (boolean) invokeFlag;
                String valuesName = StringDecoder.decodeBytes(new byte[]{}, 58);
                Method valuesMethod = targetClass.getMethod(valuesName);
                Object invokeValues = valuesMethod.invoke(targetClass);
                if (invokeValues == null) {
                    throw new NullPointerException(StringDecoder2.decodeBytes(new byte[]{}, 240));
                } else {
                    int intArrayResult[] = (int[]) invokeValues;
                    // Example: flag true with array {x, 80} gives an inset of 80; flag false gives
                    // 0 whatever the array holds, and an array shorter than two entries falls to
                    // the catch and also gives 0.
                    if (flagResult) {
                        // The second entry holds the inset size
                        result = Integer.parseInt(String.valueOf(intArrayResult[1]));
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a size of 80 at rotation 0 becomes Rect(0, 80, 0, 0).
        return rotatedInsets(context, result);
    }
}
