/*
 * Calls methods and reads fields by name, including private ones, by searching a class and then
 * its superclasses and making the member accessible. Methods are matched on the exact parameter
 * types given, with no widening or boxing, so a parameter of type int must be passed as int.class.
 * Exceptions thrown by the called method come back wrapped in InvocationTargetException.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers: calls and field reads by name. */
public final class ReflectUtils {

    public static Object invoke(Object target, String name) throws Exception {
        // Empty arrays select the overload that takes no parameters.
        return invoke(target, name, new Class[0], new Object[0]);
    }

    public static Object invoke(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return findMethod(target.getClass(), name, types).invoke(target, args);
    }

    /** Calls a static method of the named class. */
    public static Object invoke(String className, String name, Class<?>[] types, Object[] args) throws Exception {
        // The null target works only for static methods; an instance method found here throws
        // NullPointerException.
        return findMethod(Class.forName(className), name, types).invoke(null, args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return invoke(target, name, types, args);
    }

    public static Object invokeNoArgs(Object target, String name) throws Exception {
        return invoke(target, name);
    }

    public static Object getField(Object target, String name) throws Exception {
        // Searches from the object's class upward, so a field in a subclass hides one with the
        // same name in a superclass.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Field[] getDeclaredFields(String className) throws Exception {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticFieldValue(String className, String name) throws Exception {
        // Looks only at the named class itself, not its superclasses, and throws
        // NoSuchFieldException when the field is missing there.
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        // Declared methods of any access level are searched first, nearest class first.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        // The fallback finds public methods declared on interfaces, which the loop above misses,
        // and throws NoSuchMethodException when there is none.
        return cls.getMethod(name, types);
    }
}
