/*
 * Holds one shared checker whose behaviour is carried out by the gdtadv dispatcher. Each method
 * passes a fixed integer id, then a flag (0 for instance methods, which also pass this, or 1 for
 * static ones), then its own arguments, and casts the result where a value is expected.
 * InstanceHolder creates the instance, and the constructor runs init before the object is handed
 * out. ClassCheckTask reads the primary and secondary name arrays through the static accessors and
 * reports loaded names back through recordLoadedClass and recordSecondaryLoaded.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stringguard.util.codec.text.impl.StringDecoder;

import yaq.gdtadv;

public class ClassLoadChecker {
    private static final String logPrefix = StringDecoder.pageConfig(new byte[]{-121}, 215);
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> failureCounts;

    public int getCount(String className) {
        return gdtadv.getIresult(160, 0, this, className);
    }

    private String[] primaryClasses;

    public void setCount(String className, int count) {
        gdtadv.getVresult(161, 0, this, className, count);
    }

    private String[] secondaryClasses;

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

    /**
     * Private, so InstanceHolder is the only creator; the id 158 dispatch in init has completed
     * before getInstance can return the object.
     */
    private ClassLoadChecker() {
        init();
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    private String[] tertiaryClasses;

    public static void recordLoadedClass(ClassLoadChecker classLoadChecker, String className) {
        gdtadv.getVresult(146, 1, classLoadChecker, className);
    }

    private String[] fallbackClasses;

    public static void reportError(
        ClassLoadChecker classLoadChecker,
        boolean validation,
        StackTraceElement[] stackTrace,
        String message,
        String[] action,
        int start
    ) {
        gdtadv.getVresult(147, 1, classLoadChecker, validation, stackTrace, message, action, start);
    }

    private boolean ready;

    private void reportEvent(
        String component,
        String action,
        String reason,
        int status
    ) {
        gdtadv.getVresult(148, 0, this, component, action, reason, status);
    }

    private void reportCrash(
        boolean fatal,
        StackTraceElement[] stackTrace,
        String message,
        String[] action,
        int start
    ) {
        gdtadv.getVresult(149, 0, this, fatal, stackTrace, message, action, start);
    }

    /**
     * Callers must handle null and empty results; ClassCheckTask tests for both before iterating.
     */
    public static String[] getPrimaryClasses(ClassLoadChecker classLoadChecker) {
        return (String[]) gdtadv.getobjresult(150, 1, classLoadChecker);
    }

    public static void recordSecondaryLoaded(ClassLoadChecker classLoadChecker, String className) {
        gdtadv.getVresult(151, 1, classLoadChecker, className);
    }

    private void reportMessage(String data) {
        gdtadv.getVresult(152, 0, this, data);
    }

    private void reportWarning(
        String component,
        String action,
        String reason,
        int status
    ) {
        gdtadv.getVresult(153, 0, this, component, action, reason, status);
    }

    public static String[] getSecondaryClasses(ClassLoadChecker classLoadChecker) {
        return (String[]) gdtadv.getobjresult(154, 1, classLoadChecker);
    }

    /**
     * Returns the same object as InstanceHolder.getInstance. The holder class, and with it the
     * checker, is initialized on first access, which the JVM performs once even under concurrent
     * calls.
     */
    public static ClassLoadChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void reportInfo(String data) {
        gdtadv.getVresult(156, 0, this, data);
    }

    public static String[] getTertiaryClasses(ClassLoadChecker classLoadChecker) {
        return (String[]) gdtadv.getobjresult(157, 1, classLoadChecker);
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public static String[] getFallbackClasses(ClassLoadChecker classLoadChecker) {
        return (String[]) gdtadv.getobjresult(159, 1, classLoadChecker);
    }

    public static class InstanceHolder {
        private static ClassLoadChecker INSTANCE = new ClassLoadChecker();

        public static ClassLoadChecker getInstance() {
            return INSTANCE;
        }
    }
}
