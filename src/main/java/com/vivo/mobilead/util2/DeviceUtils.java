/*
 * Tells which device family the app runs on by comparing Build.MANUFACTURER, Build.BRAND and
 * Build.DISPLAY with names decoded at each call, and by testing whether certain system properties
 * hold a value. Property reads go through invokeSystemProperty, which finds a class and a method
 * taking two Strings by reflection. It reports failures through Logger, which prints only when
 * enabled. Results are not cached, so each call repeats the decoding and, for property checks, the
 * reflection.
 */
package com.vivo.mobilead.util2;

import android.os.Build;
import android.text.TextUtils;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public final class DeviceUtils {

    // Reads a system property by reflection, returns "" when missing or on failure
    public static String invokeSystemProperty(String propertyName, String defaultValue) {
        String v = null;
        try {
            Class<?> spCls = Class.forName(StringDecoder.pageConfig(new byte[]{}, 53));
            // The Class object is passed as the receiver, which Method.invoke ignores for a static
            // method, so the method found must be static. propertyName and defaultValue are passed
            // in that order.
            v = (String) spCls.getMethod(StringDecoder2.decodeBytes(new byte[]{}, 198), String.class, String.class).invoke(spCls, propertyName, defaultValue);
        } catch (Exception e) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 141) + e);
        }
        return v == null ? "" : v;
    }

    /**
     * As in the other two-name checks, either field matching its decoded name, ignoring case, is
     * enough.
     */
    public static boolean isOemManufacturerOrBrandA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 137))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 204));
    }

    public static boolean hasSystemPropertyB() {
        // Passing "" as the default makes this true only when reflection succeeds and the property
        // holds a non-empty value.
        return !TextUtils.isEmpty(invokeSystemProperty(StringDecoder2.decodeBytes(new byte[]{}, 211), ""));
    }

    public static boolean isOemDeviceC() {
        // Returns true when the manufacturer matches the first name or the brand matches either of
        // two others. isOemDeviceD and isOemDeviceL have the same shape.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 68)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 96))) {
            return true;
        } else {
            if (Build.BRAND.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 69))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOemDeviceD() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 73)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 56))) {
            return true;
        } else {
            if (Build.BRAND.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 57))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOemDisplayOrBrandE() {
        // DISPLAY is upper-cased in the default locale and searched for a substring, so any
        // lowercase letter in the decoded needle makes that test fail.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 223))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 17))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder2.decodeBytes(new byte[]{}, 69));
    }

    public static boolean hasSystemPropertyF() {
        return !TextUtils.isEmpty(invokeSystemProperty(StringDecoder2.decodeBytes(new byte[]{}, 128), ""));
    }

    public static boolean isOemManufacturerOrBrandG() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 75))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 79));
    }

    public static boolean isOemManufacturerOrBrandH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 73))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 50));
    }

    public static boolean isOemManufacturerOrBrandI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 40))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 244));
    }

    /**
     * The name checks come first, and the system property is read only when none of them match.
     */
    public static boolean isOemDeviceJ() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 167)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 197))) {
            return true;
        }
        if (Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 164))) {
            return true;
        }
        return !TextUtils.isEmpty(invokeSystemProperty(StringDecoder.pageConfig(new byte[]{}, 145), ""));
    }

    public static boolean isOemManufacturerOrBrandK() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 19))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 33));
    }

    /**
     * The manufacturer is lowercased, so contains and startsWith ignore case when the decoded
     * strings are lowercase. An empty manufacturer returns false.
     */
    public static boolean isManufacturerStartsOrContains() {
        String manu = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manu)) {
            return false;
        }
        String manuLC = manu.toLowerCase();
        return manuLC.contains(StringDecoder.pageConfig(new byte[]{}, 26)) || manuLC.startsWith(StringDecoder2.decodeBytes(new byte[]{}, 128));
    }

    public static boolean isOemDeviceL() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 22)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.pageConfig(new byte[]{}, 164))) {
            return true;
        } else {
            if (Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 205))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOemManufacturerOrBrandM() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 246))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 95));
    }
}
