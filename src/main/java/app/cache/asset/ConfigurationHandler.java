/*
 * Static helpers that gather screen, orientation, network and device details. getScreenSize
 * prefers the visible frame of an Activity window and falls back to the default display metrics
 * for other contexts. getMacAddress depends on getLocalIpAddress to pick an interface. The
 * telephony readers query identifiers only on API 28 or lower and only when a permission check
 * passes; otherwise they return an empty string. Cutout and safe-area queries are delegated to
 * CutoutHelper, and getNetworkType depends on AppUtils.isTablet.
 */
package app.cache.asset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import android.util.Size;

import app.ads.manager.CutoutHelper;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class ConfigurationHandler {
    public static Size getScreenSize(Context context) {
        // Stays 0 by 0 when a non-Activity context yields no window manager.
        Size size = new Size(0, 0);
        if (context instanceof Activity) {
            // For an Activity, the size comes from the window's visible display frame, which can
            // be smaller than the full display metrics used in the other branch.
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            size = new Size(rect.width(), rect.height());
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 32));
            if (windowManager != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }
        return size;
    }

    public static String getMacAddress() {
        // This value is returned when any step below throws. That includes no local address being
        // found (getByInetAddress then receives null) or the interface having no hardware address.
        String address = app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 79);
        try {
            byte[] mac = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking with 0xFF maps the signed byte to 0 to 255, and a single hex digit gets
                // a leading zero. For example, byte 0x0A becomes "0a", then "0A" after the
                // upper-casing below. Bytes are joined with colons.
                String s = Integer.toHexString(mac[i] & 0xFF);
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            address = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return address;
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Reads the subscriber ID only on API 28 or lower and only when the permission check
        // returns 0, which is PackageManager.PERMISSION_GRANTED. Otherwise, or on any exception,
        // an empty string is returned.
        if (android.os.Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context, app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 251)) == 0) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 211));
                if (tm.getSubscriberId() != null) {
                    return tm.getSubscriberId();
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // Uses the same guard as getSubscriberId: API 28 or lower and a granted permission, or
        // else the empty default.
        if (android.os.Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context, app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 0)) == 0) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 255));
                if (tm.getDeviceId() != null) {
                    deviceId = tm.getDeviceId();
                }
                // On API 26 and up, the earlier value is replaced by the IMEI, or by the MEID when
                // the IMEI is null. Below 26, the getDeviceId result stands. A silently caught
                // exception keeps whatever was assigned before it.
                if (android.os.Build.VERSION.SDK_INT < 26) {
                    if (tm.getDeviceId() != null) {
                        deviceId = tm.getDeviceId();
                    }
                } else {
                    deviceId = tm.getImei() != null ? tm.getImei() : tm.getMeid();
                }
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    /**
     * Delegates to CutoutHelper and passes its reflection exceptions on to the caller.
     */
    public static boolean isImmersiveMode(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return CutoutHelper.isCutoutPresent(activity);
    }

    public static String getNetworkType(Context context) {
        // Chooses between two decoded strings by whether AppUtils.isTablet reports a large screen;
        // no network state is read.
        if (AppUtils.isTablet(context))
            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 196);
        else
            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 158);
    }

    /**
     * Delegates to CutoutHelper and propagates its reflection exceptions unchanged.
     */
    public static Rect getVisibleFrame(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return CutoutHelper.getSafeAreaRect(activity);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads a secure setting under a decoded key. Settings.Secure.getString returns null when
        // the setting is absent, and that null is passed on as-is.
        return Settings.Secure.getString(context.getContentResolver(), app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 91));
    }

    public static boolean isLandscape(Context context) {
        try {
            // Any exception while reading the configuration is swallowed and reported as not
            // landscape.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    // Returns the first non-loopback address whose host string does not contain the filtered marker
    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 6)))
                        return inetAddress;
                    // Cleared after each rejected address, so once both loops finish the method
                    // returns null rather than the last rejected candidate.
                    inetAddress = null;
                }
                if (inetAddress != null)
                    return inetAddress;
            }
        } catch (SocketException e) {
            // A socket failure is printed and the method returns null, which makes getMacAddress
            // fall back to its default string.
            e.printStackTrace();
        }
        return inetAddress;
    }
}
