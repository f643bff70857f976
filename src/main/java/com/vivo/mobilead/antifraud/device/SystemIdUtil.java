/*
 * Works out an identifier for this app's uid and hands it to a DeviceDataCollector. The uid is
 * parsed from the output of a decoded shell command, or taken from the application info when
 * parsing gives zero. fetchIdentifierByUid then turns it into a string, by formatting on newer
 * releases and by reflecting into a decoded class on older ones. A report method calls back only
 * when the identifier is non-empty and a second decoded command gives usable output. Failures are
 * swallowed and end in null, an empty string or no callback.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceDataCollector;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import codec.strings.runtime.support.decode.StringDecoder;
import codec.strings.runtime.support.decode.StringDecoder2;

/**
 * 根据应用 uid 获取标识的工具类
 *
 */
public final class SystemIdUtil {

    /**
     * Zero stands for "not found" here: if both sources leave the uid at 0, this returns null
     * instead of an identifier.
     */
    private static String fetchIdentifier() {
        int uid = 0;
        try {
            String raw = execCommand(StringDecoder.pageConfig(new byte[]{43, 74, 62, 30, 49, 65, 51, 92, 63, 16, 99, 6, 106, 12, 35, 64, 39, 85, 58, 79, 63}, 72));
            if (!TextUtils.isEmpty(raw)) {
                int startIndex = raw.lastIndexOf(StringDecoder.pageConfig(new byte[]{}, 210));
                int endIndex = raw.lastIndexOf(StringDecoder2.decodeBytes(new byte[]{}, 238));
                if (startIndex >= 0) {
                    // The uid text starts four characters past the last start marker. It runs up
                    // to the last end marker, or to the end of the output when that marker is
                    // missing or sits at index 0.
                    String uidStr = raw.substring(startIndex + 4,
                        endIndex <= 0 ? raw.length() : endIndex).replaceAll(StringDecoder.pageConfig(new byte[]{}, 28), "");
                    // Only an all-digit string is parsed, so other leftovers keep uid at 0. A
                    // digit run too long for an int throws inside the try, which also leaves 0.
                    if (isNumeric(uidStr)) {
                        uid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The fallback is the uid recorded in this app's ApplicationInfo.
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }
        if (uid == 0) {
            return null;
        }
        return fetchIdentifierByUid(uid);
    }

    private static String fetchIdentifierByUid(int uid) {
        String identifier = null;
        // SDK_INT above 27 means Android 9 or later. There the identifier is only formatted from
        // the uid's offset above 10000, the first application uid, so uid 10123 gives offset 123.
        if (Build.VERSION.SDK_INT > 27) {
            identifier = String.format(Locale.CHINA, StringDecoder2.decodeBytes(new byte[]{}, 239), new Object[]{Integer.valueOf(uid - 10000)});
        } else {
            // 通过反射按 uid 查询，出错时按 uid 格式化
            try {
                // Each reflective step that yields null returns identifier, which is still null on
                // this branch. Any exception instead formats the offset with a second decoded
                // pattern.
                Class<?> targetClass = Class.forName(StringDecoder2.decodeBytes(new byte[]{}, 18));
                Field instanceField = targetClass.getDeclaredField(StringDecoder2.decodeBytes(new byte[]{}, 132));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                Object instance = instanceField.get(null);
                if (instance == null) {
                    return identifier;
                }
                Class<?> instanceClass = instance.getClass();
                Method lookup = instanceClass.getMethod(StringDecoder.pageConfig(new byte[]{}, 38), new Class[]{Integer.TYPE});
                if (lookup == null) {
                    return identifier;
                }
                if (!lookup.isAccessible()) {
                    lookup.setAccessible(true);
                }
                // The lookup receives the full uid, not the offset, and a decoded field of its
                // result is read as the identifier.
                Object entry = lookup.invoke(instance, new Object[]{Integer.valueOf(uid)});
                if (entry == null) {
                    return identifier;
                }
                Field valueField = entry.getClass().getDeclaredField(StringDecoder.pageConfig(new byte[]{}, 217));
                if (!valueField.isAccessible()) {
                    valueField.setAccessible(true);
                }
                return (String) valueField.get(entry);
            } catch (Exception e) {
                return String.format(Locale.CHINA, StringDecoder2.decodeBytes(new byte[]{}, 67), new Object[]{Integer.valueOf(uid - 10000)});
            }
        }
        return identifier;
    }

    /**
     * Reads in 512-byte chunks and stops after the first read shorter than a full buffer. A read
     * error keeps whatever was appended so far, and the bytes are decoded with the platform
     * default charset.
     */
    private static String readStream(BufferedInputStream is) {
        byte[] buffer = new byte[512];
        StringBuilder ss = new StringBuilder();
        try {
            int i;
            do {
                i = is.read(buffer);
                if (i > 0) {
                    ss.append(new String(buffer, 0, i));
                }
            } while (i >= 512);
        } catch (Exception e) {
        }
        return ss.toString();
    }

    private static String execCommand(String command) {
        Process process = null;
        BufferedInputStream bis = null;
        try {
            process = Runtime.getRuntime().exec(command);
            bis = new BufferedInputStream(process.getInputStream());
            // This blocks until the command exits, and only then is its output read.
            process.waitFor();
            String readStream = readStream(bis);
            // There is no finally block, so the success path and each catch path close the stream
            // and destroy the process themselves.
            try {
                bis.close();
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
            return readStream;
        } catch (Exception e) {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            return null;
        } catch (Throwable throwable) {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw throwable;
        }
    }

    /**
     * Calls onIdObtained at most once, and only when both the identifier and the command output
     * are non-empty. The split check returns early only when the output consists solely of
     * separator matches, since split drops trailing empty strings.
     */
    public static void reportDeviceId(DeviceDataCollector idCallback) {
        try {
            String id = fetchIdentifier();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String output = execCommand(StringDecoder.pageConfig(new byte[]{}, 172));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            if (output.split(StringDecoder2.decodeBytes(new byte[]{}, 127)).length <= 0) {
                return;
            }
            idCallback.onIdObtained(id);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same steps as reportDeviceId, with its own decoded command and separator.
     */
    private static void reportDeviceIdFallback(DeviceDataCollector idCallback) {
        try {
            String id = fetchIdentifier();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String output = execCommand(StringDecoder.pageConfig(new byte[]{}, 225));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            if (output.split(StringDecoder.pageConfig(new byte[]{}, 215)).length <= 0) {
                return;
            }
            idCallback.onIdObtained(id);
        } catch (Exception e) {
        }
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, which Integer.valueOf parses as well.
     */
    private static boolean isNumeric(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
