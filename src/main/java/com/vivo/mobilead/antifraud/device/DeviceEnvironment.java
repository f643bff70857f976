/*
 * Builds a short string of encoded yes/no flags that describe the device environment: su files, a
 * keyword in a readable system file, emulator files, a manufacturer match, Build fields and a
 * brand check. buildDeviceInfo runs the checks in a fixed order, and booleanFlag turns each result
 * into one of two decoded strings. The results are joined together, so each flag's meaning depends
 * on its position. The file and name checks catch their own exceptions and report false when
 * something throws.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;

import com.vivo.mobilead.antifraud.util.IoUtils;

import textcodec.runtime.support.decode.impl.StringDecoder;
import textcodec.runtime.support.decode.impl.UsageTracker;

public final class DeviceEnvironment {
    private static String blankValue = "";
    private static final String[] fallbackPaths = null;
    private static final String[] extraPaths = null;
    private static final String[] suPaths = {};
    private static final String[] knownNames = {};
    private static final String[] emulatorPaths = {};
    private static final String[] emulatorKeywords = {};

    /**
     * Each result becomes one of two decoded strings. Their lengths are not shown, so a reader
     * should split the output by matching these two values, not by assuming one character per
     * flag.
     */
    private static String booleanFlag(boolean flag) {
        if (flag) {
            return UsageTracker.timer(new byte[]{}, 48);
        } else {
            return UsageTracker.timer(new byte[]{}, 234);
        }
    }

    /**
     * Seven flags are appended in this order: su files, mount info, emulator files, a fixed false
     * slot, manufacturer match, Build field match and generic brand. Adding, removing or
     * reordering any call shifts every later position for whoever parses the string.
     */
    public static String buildDeviceInfo(String manufacturer, String brand) {
        StringBuilder builder = new StringBuilder();

        builder.append(booleanFlag(hasSuFiles()));
        builder.append(booleanFlag(hasSuspiciousMountInfo()));
        builder.append(booleanFlag(hasEmulatorFiles()));
        // This slot holds the false value so that the later flags keep their positions.
        builder.append(booleanFlag(false));
        builder.append(booleanFlag(matchesKnownName(manufacturer)));

        // Build fields
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brandField = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        // The Build fields are passed as the equals argument, so a null field compares false
        // instead of throwing. The || chain stops at the first field that matches.
        boolean emulatorCheck =
                UsageTracker.timer(new byte[]{}, 89).equals(board) ||
                        StringDecoder.decode(new byte[]{}, 20).equals(bootloader) ||
                        StringDecoder.decode(new byte[]{}, 226).equals(brandField) ||
                        UsageTracker.timer(new byte[]{}, 66).equals(device) ||
                        StringDecoder.decode(new byte[]{}, 208).equals(model) ||
                        UsageTracker.timer(new byte[]{}, 11).equals(product) ||
                        UsageTracker.timer(new byte[]{}, 28).equals(hardware);

        builder.append(booleanFlag(emulatorCheck));
        // This tests the brand argument, not Build.BRAND, which is read separately above.
        builder.append(booleanFlag(isGenericName(brand)));

        return builder.toString();
    }

    // Only the first two entries are checked
    private static boolean hasEmulatorFiles() {
        try {
            // The bound is fixed at two, not taken from the array length. An exception from
            // indexing or the file check ends the scan with false.
            for (int i = 0; i < 2; i++) {
                String path = emulatorPaths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }


    private static boolean isNotRooted() {
        return false;
    }

    private static boolean hasSuspiciousMountInfo() {
        boolean suspicious = false;
        try {
            // The path is decoded at run time. The file must exist and be readable before it is
            // read; otherwise the result stays false.
            File mounts = new File(UsageTracker.timer(new byte[]{}, 35));
            if (mounts.exists() && mounts.canRead()) {
                try {
                    String content = IoUtils.readFile(mounts);
                    // Only the first keyword is checked
                    for (int i = 0; i < 1; i++) {
                        // A plain substring test over the whole file content. Any exception here
                        // leaves the result false.
                        if (content.contains(emulatorKeywords[i])) {
                            suspicious = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (Throwable ignored) {
        }
        return suspicious;
    }


    // Only the first two entries are checked
    private static boolean hasSuFiles() {
        try {
            // Same pattern as hasEmulatorFiles: two fixed indexes, the first existing path returns
            // true, and any exception gives false.
            for (int i = 0; i < 2; i++) {
                String path = suPaths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }


    private static boolean isGenericName(String value) {
        try {
            // The input is lower-cased and then compared exactly with the decoded value. A null
            // value throws inside the try and yields false.
            return value.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 175));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        return StringDecoder.decode(new byte[]{}, 36).equals(board) ||
                UsageTracker.timer(new byte[]{}, 255).equals(bootloader) ||
                UsageTracker.timer(new byte[]{}, 82).equals(brand) ||
                StringDecoder.decode(new byte[]{}, 212).equals(device) ||
                StringDecoder.decode(new byte[]{}, 176).equals(model) ||
                StringDecoder.decode(new byte[]{}, 213).equals(product) ||
                StringDecoder.decode(new byte[]{}, 73).equals(hardware);
    }

    // Only the first entry is compared
    private static boolean matchesKnownName(String name) {
        try {
            boolean match = false;
            for (int i = 0; i < 1; i++) {
                // equalsIgnoreCase returns false for a null name, so a missing manufacturer counts
                // as no match.
                if (knownNames[i].equalsIgnoreCase(name)) {
                    match = true;
                    break;
                }
            }
            return match;
        } catch (Exception e) {
            return false;
        }
    }
}
