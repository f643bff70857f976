/*
 * Gathers screen, app-package, battery and window facts into static fields and getters, and also
 * serves as a singleton bean holding per-device identifier strings. init must run first: it fills
 * the screen side lengths and density through initScreenMetrics, then derives the physical
 * diagonal and pixels per inch from them, then loads the app's version and install times through
 * AppInfo2. Most readers take a Context, either passed in or held by ContextManager, and fall back
 * to fixed defaults (1080 by 1920 pixels, density 3, 5 inches) when it is absent or a call fails.
 * isFullScreen probes hidden window methods by reflection, chosen by platform level, and
 * getVivoRomInfo joins the first lines printed by two shell commands.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import textcodec.core.base.impl.internal.StringDecoder;
import textcodec.core.base.impl.internal.UsageTracker;

public class DeviceInfo {
    /**
     * Filled from context.getPackageName() at the end of init; stays empty if init fails before
     * that point.
     */
    private static String packageName = "";

    /**
     * Edges are stored by size rather than by orientation, so a 1920 by 1080 reading in landscape
     * gives the same pair as 1080 by 1920 in portrait.
     */
    private static int longSide;
    private static int shortSide;
    private static float density;
    /**
     * Only initScreenMetrics sets this, and only when all three values read as positive; nothing
     * resets it, and getDensity keeps re-reading the metrics while it is false.
     */
    private static boolean metricsReady;


    /**
     * Physical diagonal in inches, or 5 whenever it could not be measured.
     */
    private static double diagonalInches;
    /**
     * Pixels per inch along the diagonal, computed once by init; 0 until then.
     */
    private static long ppi;
    /**
     * These defaults stay in place until AppInfo2.loadPackageInfo finds the package.
     */
    private static String versionName = "0";
    private static int versionCode = -1;


    public static int getViewScreenY(View view) {
        // getLocationOnScreen writes the x and then the y of the view's top-left corner, so index
        // 1 is the vertical position.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static void init(Context context) {
        try {
            // The sides must be set before the ppi formula below reads them.
            initScreenMetrics();
            diagonalInches = getDiagonalInches();
            // Pixel diagonal over inch diagonal: for 1080 by 1920 on 5 inches, sqrt(1166400 +
            // 3686400) is about 2202.9, and divided by 5 that is 440.6, which rounds to 441.
            ppi = Math.round(Math.sqrt(Math.pow(shortSide, 2) + Math.pow(longSide, 2)) / diagonalInches);
            String manufacturer = Build.MANUFACTURER;

            // A failure anywhere in this try, including a null context here, goes to the catch,
            // which sets diagonalInches to 5 even if it was already measured; ppi keeps the value
            // computed above.
            DeviceInfo.AppInfo2.loadPackageInfo(context);
            packageName = context.getPackageName();

        } catch (Exception e) {
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 244), e);
            diagonalInches = 5;
        }
    }

    private static double getDiagonalInches() {
        // Display.getRealSize is only available from API 17, so older levels use the 5-inch
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context context = ContextManager.getInstance().getContext();
            if (context == null) {
                return 5;
            }
            try {
                WindowManager wm = (WindowManager) context
                        .getSystemService(StringDecoder.decode(new byte[]{}, 203));
                Point point = new Point();
                // getRealSize gives the full panel in pixels, including system bars, and each axis
                // is divided by its own physical dpi to get inches.
                wm.getDefaultDisplay().getRealSize(point);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                double x = Math.pow(point.x / dm.xdpi, 2);
                double y = Math.pow(point.y / dm.ydpi, 2);
                // For example, 1080 by 2400 pixels at 400 dpi on both axes gives 2.7 and 6 inches,
                // so sqrt(7.29 + 36) is about 6.58 inches.
                return Math.sqrt(x + y);
            } catch (Exception e) {
                // Concatenating with an empty string turns a null message into the text "null", so
                // the log call always gets a string.
                String sss = "" + e.getMessage();
                VOpenLog.w(UsageTracker.decode(new byte[]{}, 84), sss);
                return 5;
            }
        } else {
            return 5;
        }
    }

    public static String getVivoRomInfo() {
        if (SystemUtils.isVivoPhone()) {
            // The alternate command's line comes first; if a command prints nothing, readLine
            // returns null and concatenation inserts the text "null" in its place.
            return execShellLineAlt() + execShellLine();
        } else {
            return "";
        }
    }


    @Nullable
    private static String execShellLine() {
        BufferedReader reader = null;

        try {
            // Only the first line of the command's standard output is read, through a
            // 1024-character buffer.
            String command = UsageTracker.decode(new byte[]{}, 56);
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();

            // The reader is closed and then nulled so that finally does not close it a second
            // time; on an exception, finally does the closing.
            reader.close();
            reader = null;

            return line;

        } catch (Exception e) {
            // Any failure yields an empty string, so callers can concatenate the result without a
            // null check.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Nullable
    private static String execShellLineAlt() {
        BufferedReader reader = null;

        try {
            // Same flow as execShellLine, with a different command string.
            String cmd = StringDecoder.decode(new byte[]{}, 190);
            Process p = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            reader = null;
            return line;
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void initScreenMetrics() {

        try {
            Context context = ContextManager.getInstance().getContext();
            // Without a context the defaults are used and metricsReady stays false, so getDensity
            // retries on each call until a context exists.
            if (context == null) {
                shortSide = 1080;
                longSide = 1920;
                density = 3;
                return;
            }
            int width = ContextManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int height = ContextManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // The larger of the two current pixel sizes becomes longSide whatever the rotation.
            if (height < width) {
                longSide = width;
                shortSide = height;
            } else {
                longSide = height;
                shortSide = width;
            }
            density = ContextManager.getInstance().getContext().getResources().getDisplayMetrics().density;


            // A zero or negative reading keeps the values but leaves metricsReady false, so they
            // are read again later.
            if (shortSide > 0 && longSide > 0 && density > 0) {
                metricsReady = true;
            }
        } catch (Exception e) {
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 215), e);

            // Defaults after a failure; metricsReady keeps whatever value it had before.
            shortSide = 1080;
            longSide = 1920;
            density = 3;
        }
        // Logs the sides and density on every path except the early return for a missing context.
        String message = StringDecoder.decode(new byte[]{}, 114)
                + shortSide
                + StringDecoder.decode(new byte[]{}, 194)
                + longSide
                + UsageTracker.decode(new byte[]{}, 90)
                + density;

        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 185), message);
    }

    public static int getStatusBarHeight() {
        // Uses the context held by ContextManager, not one passed by the caller.
        return DisplayUtils.getStatusBarHeight(ContextManager.getInstance().getContext());
    }

    public static int getNavigationBarHeight() {
        return DisplayUtils.getNavigationBarHeight(ContextManager.getInstance().getContext());
    }

    public static long getPpi() {
        return ppi;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static class AppInfo2 {

        /**
         * 第一次安装时间
         **/
        private static volatile long firstInstallTime;
        /**
         * 最后一次更新时间
         **/
        private static volatile long lastUpdateTime;

        /**
         * 读取包信息
         *
         * @param context 应用上下文
         */
        public static void loadPackageInfo(Context context) {
            // With no PackageManager nothing is loaded and all fields keep their defaults.
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // Flags 0 request only the basic package fields, which include the version and
                    // install times read below.
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pi == null) {
                        return;
                    }

                    // Version values are stored on the outer class, so DeviceInfo.getVersionCode
                    // and AppInfo2.getVersionCode return the same value.
                    setVersionCode(pi.versionCode);
                    setVersionName(pi.versionName);
                    firstInstallTime = pi.firstInstallTime;
                    lastUpdateTime = pi.lastUpdateTime;

                } catch (Exception e) {
                    // A lookup failure, such as an unknown package name, is logged at info level
                    // and leaves every field at its default.
                    String sss = UsageTracker.decode(new byte[]{}, 247) + e;
                    LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 23), sss);
                }
            }
        }

        /**
         * android.content.pm.PackageInfo.firstInstallTime
         */
        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        /**
         * android.content.pm.PackageInfo.lastUpdateTime
         */
        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * android.content.pm.PackageInfo.versionCode
         */
        public static int getVersionCode() {
            return DeviceInfo.getVersionCode();
        }

        /**
         * android.content.pm.PackageInfo.versionName
         */
        public static String getVersionName() {
            return DeviceInfo.getVersionName();
        }
    }

    public static int setVersionCode(int versionCode) {
        // Returns its argument, so the call can be used inline in an expression.
        DeviceInfo.versionCode = versionCode;
        return versionCode;
    }

    public static String setVersionName(String versionName) {
        DeviceInfo.versionName = versionName;
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static float getDensity() {
        // Lazily repeats the metrics read when init has not run yet or when the earlier read was
        // incomplete.
        if (density <= 0 || !metricsReady) {
            initScreenMetrics();
        }
        return density;
    }

    public static int[] getVisibleBottomRight(View view) {
        Rect rect = new Rect();
        // getGlobalVisibleRect fills the rectangle with the visible part of the view; the result
        // is ordered right edge first, then bottom edge.
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    public static int getSystemSettingInt(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int value = 0;
        try {
            // Returns 0 when the setting is missing, cannot be read or any other exception occurs.
            value = Settings.System.getInt(contentResolver, StringDecoder.decode(new byte[]{}, 150));
        } catch (Exception ignored) {
        }
        return value;
    }

    public static int getScreenWidth(Context context) {
        // Each missing link (context, resources, metrics, configuration) falls back to the same
        // 1080 dp conversion.
        if (context == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        // widthPixels follows the current rotation, so in landscape this is the long edge; the
        // configuration is checked only as a gate and is not otherwise used.
        return dm.widthPixels;
    }

    /**
     * 判断android终端设备是否全屏
     */
    public static boolean isFullScreen(Activity activity) {
        // Stays false unless one of the probes below returns a true result.
        boolean isFullScreen = false;
        Method superMethod = null;
        Method innerMethod = null;
        try {
            // There are three paths: R and later use the window's own methods, P and Q use a
            // boolean-returning hidden method, and older levels use one returning an int.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Object invokeResult = invokeHiddenMethod(activity, UsageTracker.decode(new byte[]{}, 93), UsageTracker.decode(new byte[]{}, 92));
                    if (invokeResult != null) {
                        isFullScreen = (boolean) invokeResult;
                    }
                } else {
                    // Before P the helper returns a boxed int; when it returns null, the result
                    // stays false.
                    Object invokeResult = invokeHiddenMethod(activity, UsageTracker.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 211));
                    // 返回值为 2 时视为全屏
                    if (invokeResult != null) {
                        isFullScreen = ((int) invokeResult) == 2;
                    }
                }
            } else {
                // Searches only methods declared directly on the window's superclass; the loop has
                // no break, so the last method with a matching name wins.
                Window window = activity.getWindow();
                Class clazz = window.getClass();
                if (clazz != null && clazz.getSuperclass() != null) {
                    Method[] methods = clazz.getSuperclass().getDeclaredMethods();
                    for (Method method : methods) {
                        if (method != null && (UsageTracker.decode(new byte[]{}, 61).equals(method.getName()))) {
                            superMethod = method;
                        }
                    }
                }
                if (superMethod == null) {
                    LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 23), UsageTracker.decode(new byte[]{}, 0));
                } else {
                    // Called with no arguments on the window; its result is the object whose own
                    // methods are searched next.
                    Object innerObject = superMethod.invoke(window);
                    if (innerObject != null) {
                        Class tempClass = innerObject.getClass();
                        Method[] tempMethods = tempClass.getDeclaredMethods();
                        for (Method method : tempMethods) {
                            // As above, the last declared method with a matching name wins, and
                            // its boolean result becomes the answer.
                            if (method != null && (StringDecoder.decode(new byte[]{}, 233).equals(method.getName()))) {
                                innerMethod = method;
                            }
                        }

                        // 未找到内层方法时仍调用外层方法
                        isFullScreen = (boolean) (innerMethod != null ? innerMethod : superMethod).invoke(innerObject);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are logged, while other Throwables such as errors are swallowed silently;
            // in both cases the method returns whatever isFullScreen held at that point.
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 183), UsageTracker.decode(new byte[]{}, 21), e);
        } catch (Throwable ignored) {
        }

        // The result is logged on every call before it is returned.
        String message = StringDecoder.decode(new byte[]{}, 253) + isFullScreen;
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 186), message);
        return isFullScreen;
    }

    private static Object invokeHiddenMethod(Object target, String className, String methodName) {
        try {
            // Loads the class by its full name; getMethod finds only public no-argument methods,
            // including inherited ones, and any failure, such as a target of the wrong type, ends
            // in a null return.
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(target);
            }
        } catch (Exception e) {
         e.getMessage();
        }
        return null;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }

        // Portrait, undefined and every other orientation give false.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int[] getScreenLocation(View view) {
        int[] ints = new int[2];
        view.getLocationOnScreen(ints);
        return ints;
    }

    public static int getOrientedScreenWidth(Context context) {
        if (context == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DisplayUtils.dp2px(context, 1080.0F);
        }
        // In landscape, heightPixels is the shorter edge, so the result is the portrait width: a
        // 2400 by 1080 landscape screen returns 1080, just as it would in portrait.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return dm.heightPixels;
        } else {
            return dm.widthPixels;
        }
    }

    public static String getBatteryLevel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The service named by this string is cast to BatteryManager.
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(UsageTracker.decode(new byte[]{112, 115, 101, 122, 120, 54, 76, 81, 113, 99, 83, 108, 121, 54, 114, 78, 113, 78, 111, 61, 10}, 196));
                int batteryLevel = 0;
                if (batteryManager != null) {
                    // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage; the
                    // result is "0" when the manager is missing, and an empty string on failure or
                    // below Lollipop.
                    batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
                return String.valueOf(batteryLevel);
            } catch (Exception ex) {
                String sss = "" + ex.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 87), sss);
                return "";
            }
        } else {
            return "";
        }
    }

    /** The device's serial number where the system still gives it, else empty. */
    public static String getHardwareSerial() {
        return Build.SERIAL;
    }

    // Instance side: the device-id values DeviceInfoCache keeps (one bean per cache).
    private String adId;
    private String oaid;
    private String androidId;
    private String imei;
    private String ipAddress;
    private String deviceId;
    private String serial;
    private String carrierCode;
    private String operatorType;
    private String userAgent;
    private int cachedInt;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getCachedInt() {
        return cachedInt;
    }

    /** The cache loads the MAC address as its serial ({@code DeviceInfoCache.loadSerial}). */
    public String getMacAddress() {
        return serial;
    }

    /**
     * Created once when the class loads; every caller of getInstance shares this one object and
     * its fields.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    /** The shared instance, for the values the reports read off the device. */
    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getSystemVersion() {
        // The version string shown to the user, such as "13", not the API level.
        return Build.VERSION.RELEASE;
    }
}
