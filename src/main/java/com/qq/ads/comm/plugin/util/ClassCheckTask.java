/*
 * Loads two lists of class names held by a ClassLoadChecker and logs which ones exist. run walks
 * the primary list first and then the secondary list. It calls Class.forName on each name, logs
 * the outcome with the checker's log prefix, and records each loaded name through the matching
 * ClassLoadChecker static method. The checker is fixed at construction and is read only through
 * those static accessors.
 */
package com.qq.ads.comm.plugin.util;

import stringguard.util.codec.text.impl.UsageTracker;

public class ClassCheckTask implements Runnable {
    public final ClassLoadChecker checker;

    public ClassCheckTask(ClassLoadChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // A null or empty primary list skips its loop, and the secondary list is still checked.
        if (
            ClassLoadChecker.getPrimaryClasses(checker) != null
                && ClassLoadChecker.getPrimaryClasses(checker).length > 0
        ) {
            for (String className : ClassLoadChecker.getPrimaryClasses(checker)) {
                try {
                    // Class.forName with one argument also initializes the class. Only
                    // ClassNotFoundException is caught, so any other error raised while linking or
                    // initializing leaves run and skips every remaining name in both lists.
                    Class.forName(className);
                    Logger.log(
                        ClassLoadChecker.getLogPrefix() + UsageTracker.decodeBytes(new byte[]{}, 30) + className,
                        new Object[0]
                    );
                    ClassLoadChecker.recordLoadedClass(checker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(
                        ClassLoadChecker.getLogPrefix() + UsageTracker.decodeBytes(new byte[]{}, 9) + className,
                        new Object[0]
                    );
                }
            }
        }
        if (ClassLoadChecker.getSecondaryClasses(checker) != null && ClassLoadChecker.getSecondaryClasses(checker).length > 0) {
            for (String className : ClassLoadChecker.getSecondaryClasses(checker)) {
                try {
                    Class.forName(className);
                    Logger.log(
                        "" + ClassLoadChecker.getLogPrefix() + UsageTracker.decodeBytes(new byte[]{49,55,47,97,113,77,51,116,
                                                    104,80,102,88,116,112,98,49,109,102,105,76,43,66,101,114,
                                                    77,81,61,61,10}, 163) + className,
                        new Object[0]);
                    // Loaded secondary names go to a separate record from the primary ones.
                    ClassLoadChecker.recordSecondaryLoaded(checker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(
                        ClassLoadChecker.getLogPrefix() + UsageTracker.decodeBytes(new byte[]{}, 254) + className,
                        new Object[0]
                    );
                }
            }
        }
    }
}
