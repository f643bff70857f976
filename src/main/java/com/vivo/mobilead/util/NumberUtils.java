/*
 * Compares floats and doubles within an absolute tolerance that defaults to 1e-6, and a difference
 * equal to the tolerance still counts; for example 0.1000005f and 0.1f compare equal.
 */
package com.vivo.mobilead.util;

public final class NumberUtils {
    public static boolean isFloatEqual(float a, float b) {
        return isFloatEqual(a, b, 1e-06);
    }

    public static boolean isFloatEqual(float a, float b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }
    public static boolean isDoubleEqual(double a, double b) {
        return isDoubleEqual(a, b, 1e-06);
    }

    public static boolean isDoubleEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }
}
