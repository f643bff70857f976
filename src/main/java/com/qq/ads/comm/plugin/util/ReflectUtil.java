/*
 * Reflection helpers that load classes, create instances, look up and invoke methods, and look up
 * and write fields. Lookups take a publicOnly flag: true uses getField or getMethod, which see
 * public members including inherited ones, while false uses the getDeclared forms on the class
 * itself. The invoke and write helpers use the same kind of flag to decide whether to call
 * setAccessible(true). Checked reflection exceptions are logged or printed and turned into null or
 * false, except in setFieldByName, which throws ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import guard.util.text.decode.table.UsageTracker;

public class ReflectUtil {
    public static Class loadClass(String className) {
        Class<?> clazz = null;
        try {
            // If the class is not found, the error is logged and null is returned.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return clazz;
    }

    public static Object instantiate(Class clazz) {
        Object instance = null;
        if (clazz != null) {
            try {
                // Needs an accessible no-argument constructor. A failure is printed and null is
                // returned.
                instance = clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return instance;
    }

    public static Object invokeMethod(Object receiverObject, Method method, Object... receiverParas) {
        // Passes isPublic as true, so the method's access check is left unchanged.
        return invokeMethodWithAccess(receiverObject, method, true, receiverParas);
    }

    public static Object invokeMethodWithAccess(Object receiverObject, Method method, boolean isPublic, Object... receiverParas) {
        Object result = null;
        // A null receiver or method returns null without invoking anything. Null is also returned
        // after a failed call or for a method that returns nothing, so null alone does not show
        // failure.
        if (!(receiverObject == null || method == null)) {
            try {
                // The access check is lifted only for non-public calls, and only when it is not
                // already lifted.
                if (!isPublic && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                result = method.invoke(receiverObject, receiverParas);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    public static Field findField(Class clazz, String fieldName) {
        return findFieldByMode(clazz, fieldName, true);
    }

    public static Field findFieldByMode(Class clazz, String fieldName, boolean publicOnly) {
        // A null class or an empty name gives null without any lookup.
        if (!(clazz == null || TextUtils.isEmpty(fieldName))) {
            try {
                if (publicOnly) {
                    return clazz.getField(fieldName);
                }
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method findMethod(Class clazz, String methodName, Class... parameterTypes) {
        return findMethodByMode(clazz, methodName, true, parameterTypes);
    }

    public static Method findMethodByMode(Class clazz, String methodName, boolean publicOnly, Class... parameterTypes) {
        if (!(clazz == null || TextUtils.isEmpty(methodName))) {
            try {
                if (publicOnly) {
                    // The parameter types must match the declared ones exactly for the lookup to
                    // succeed.
                    return clazz.getMethod(methodName, parameterTypes);
                }
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Never returns false. A missing field and a failed write each throw ReflectException, each
     * with its own message from UsageTracker.timer.
     */
    public static boolean setFieldByName(Class clazz, String fieldName, Object receiverObject, boolean publicOnly, Object fieldValue) throws ReflectException {
        Field field = findFieldByMode(clazz, fieldName, publicOnly);
        if (field == null) {
            throw new ReflectException(UsageTracker.timer(new byte[]{}, 46));
        } else if (setFieldWithAccess(field, receiverObject, publicOnly, fieldValue)) {
            return true;
        } else {
            throw new ReflectException(UsageTracker.timer(new byte[]{}, 234));
        }
    }

    public static boolean setField(Field field, Object receiverObject, Object fieldValue) {
        return setFieldWithAccess(field, receiverObject, true, fieldValue);
    }

    public static boolean setFieldWithAccess(Field field, Object receiverObject, boolean publicOnly, Object fieldValue) {
        // A null field or receiver returns false without writing. A success returns true, and an
        // access failure is printed and returns false.
        if (!(field == null || receiverObject == null)) {
            try {
                if (!publicOnly && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(receiverObject, fieldValue);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String msg) {
            super(msg);
        }
    }
}
