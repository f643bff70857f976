/*
 * Device-state helpers that read storage, screen, memory, network and foreground status from
 * Android system services and proc-style files, mostly returning a fallback value instead of
 * throwing. The foreground check in isMainProcess chains several probes: the top running task
 * first, then a file-based check whose variant depends on whether a marker file exists, and
 * finally the running-process list. The low-end check caches its result in a static field after
 * the first call, combining a JSON config with getTotalMemoryMb. getIpAddress chooses between
 * interface enumeration and Wi-Fi info according to which connection is active.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.TextEncoding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.strings.codec.codec.StringDecoder;
import protect.strings.strings.codec.codec.UsageTracker;

public class DeviceUtils {

    public static long getExternalAvailableBytes() {
        // Any state other than the decoded expected value skips straight to returning 0, as does a
        // missing directory or a StatFs failure.
        if (StringDecoder.pageConfig(new byte[]{}, 107).equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (sdcardDir != null && sdcardDir.exists()) {
                try {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long availCount = sf.getAvailableBlocks();
                    // Free space is available blocks times block size, e.g. 1,000 blocks of 4,096
                    // bytes gives 4,096,000.
                    return availCount * blockSize;
                } catch (Exception ignored) {
                }
            }
        }
        return 0;
    }

    private static String readFileToString(String filePath) throws IOException {
        // The separator is empty before the first line and becomes the decoded joiner afterwards,
        // so the result never starts with it; an empty file yields an empty string.
        String separator = "";
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), TextEncoding.DEFAULT_CHARSET));
            line = br.readLine();
            while (line != null) {
                sb.append(separator);
                sb.append(line);
                separator = StringDecoder.pageConfig(new byte[]{}, 135);
                line = br.readLine();
            }
            return sb.toString();
        } finally {
            if (br != null) {
                br.close();
            }
        }
    }

    private static boolean isForegroundByStatus(int pid) throws IOException {
        // The pid is formatted into a decoded path pattern, so each process reads its own file.
        String contents = readFileToString(String.format(StringDecoder.pageConfig(new byte[]{}, 127), pid));
        Logger.logWithTag(StringDecoder.pageConfig(new byte[]{}, 218), StringDecoder.pageConfig(new byte[]{}, 196), contents);
        if (TextUtils.isEmpty(contents)) {
            // An empty read counts as a failure, so isMainProcess moves on to its last fallback
            // instead of reporting a result.
            throw new IOException(UsageTracker.timer(new byte[]{}, 192));
        }
        // Foreground unless the contents contain either of two decoded markers.
        return !(contents.contains(StringDecoder.pageConfig(new byte[]{}, 110)) || contents.contains(UsageTracker.timer(new byte[]{}, 212)));
    }

    private static boolean isAppForegroundProcess(Context context) {

        boolean isInForegroundDevice = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(UsageTracker.timer(new byte[]{}, 137));
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null && !appProcesses.isEmpty()) {
                String pkg = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                    // A process counts only if it is IMPORTANCE_FOREGROUND and its process name
                    // equals the package name exactly, so other processes of the same app never
                    // match.
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        if (pkg.equals(info.processName)) {
                            isInForegroundDevice = true;
                            break;
                        }
                    }
                }
            }
        }

        return isInForegroundDevice;
    }

    public static boolean isConnectionStateIntent(Intent intent) {
        if (intent != null) {
            // A missing extra defaults to -1, which matches neither accepted value, so the result
            // is false.
            int state = intent.getIntExtra(UsageTracker.timer(new byte[]{}, 227), -1);
            return state == 2 || state == 5;
        }
        return false;
    }

    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager windowManager = ((WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(StringDecoder.pageConfig(new byte[]{}, 76)));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            // API 17 and later report the full physical display size, while older versions fall
            // back to getMetrics.
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        // The pair holds height first, then width, e.g. (1920, 1080) on a 1080 by 1920 portrait
        // screen.
        return new Pair<Integer, Integer>(outMetrics.heightPixels, outMetrics.widthPixels);
    }

    private static boolean isForegroundByStat(int pid) throws IOException {
        String content = readFileToString(String.format(StringDecoder.pageConfig(new byte[]{}, 232), pid));
        Logger.logWithTag(UsageTracker.timer(new byte[]{}, 117), StringDecoder.pageConfig(new byte[]{}, 160), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecoder.pageConfig(new byte[]{}, 198));
        }
        // The content is split on a decoded separator and at least 41 fields are required before
        // index 40 is read.
        String[] fields = content.split(StringDecoder.pageConfig(new byte[]{}, 69));
        if (fields == null || fields.length <= 40) {
            throw new IOException(UsageTracker.timer(new byte[]{}, 58));
        }
        // A non-numeric field throws NumberFormatException, which is not an IOException and so is
        // not caught by isMainProcess.
        return Integer.parseInt(fields[40]) == 0;
    }

    private static boolean isTopActivityOwnApp(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder.pageConfig(new byte[]{}, 101));
        }
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 195));
        String pkg = context.getPackageName();
        // Only the single top task is requested; an empty or null list is reported as
        // IllegalStateException so the caller can fall back.
        List<ActivityManager.RunningTaskInfo> topActivityList = am.getRunningTasks(1);
        if (topActivityList == null || topActivityList.isEmpty()) {
            throw new IllegalStateException(StringDecoder.pageConfig(new byte[]{}, 229));
        }
        ComponentName topActivity = topActivityList.get(0).topActivity;
        return topActivity != null && pkg.equals(topActivity.getPackageName());
    }

    public static boolean isNetworkRestoredIntent(Intent intent) {
        if (intent != null) {
            int state = intent.getIntExtra(UsageTracker.timer(new byte[]{}, 137), -1);
            // Same extra-reading pattern as isConnectionStateIntent, but here 1 or 2 count as a
            // match.
            return state == 2 || state == 1;
        }
        return false;
    }

    public static Intent getStickyIntent(Context context) {
        if (context != null) {
            try {
                // Registering a null receiver only returns the current sticky broadcast for the
                // filter, or null if there is none; any failure also yields null.
                return context.registerReceiver(null, new IntentFilter(StringDecoder.pageConfig(new byte[]{}, 114)));
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getIpAddress() {
        // This initial value is returned unchanged if an exception occurs before any branch
        // assigns ip.
        String ip = UsageTracker.timer(new byte[]{}, 51);
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(UsageTracker.timer(new byte[]{}, 14));
            if (connectivityManager == null) {
                ip = StringDecoder.pageConfig(new byte[]{}, 18);
            } else {
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Mobile is checked before Wi-Fi, so when both report connected the
                // interface-enumeration path wins.
                if (gprs != null && gprs.isConnected()) {
                    ip = getLocalIpAddress();
                    Logger.log(StringDecoder.pageConfig(new byte[]{}, 237) + ip);
                } else if (wifi != null && wifi.isConnected()) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(UsageTracker.timer(new byte[]{}, 118));
                    if (wifiManager == null) {
                        ip = StringDecoder.pageConfig(new byte[]{}, 18);
                    } else {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo == null) {
                            ip = StringDecoder.pageConfig(new byte[]{}, 18);
                        } else {
                            int ipAddress = wifiInfo.getIpAddress();
                            // WifiInfo gives the address as a packed int, which formatIpAddress
                            // unpacks.
                            ip = formatIpAddress(ipAddress);
                            Logger.log(StringDecoder.pageConfig(new byte[]{}, 172) + ip);
                        }
                    }
                } else {
                    ip = StringDecoder.pageConfig(new byte[]{}, 18);
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 59) + e.getMessage());
        }
        return ip;
    }

    private static String formatIpAddress(int ipAddress) {
        // The lowest byte comes first, e.g. 0x0101A8C0 becomes 192, 168, 1, 1, with a decoded
        // separator between each part.
        return (ipAddress & 0xFF) + StringDecoder.pageConfig(new byte[]{}, 122) + ((ipAddress >> 8) & 0xFF) + UsageTracker.timer(new byte[]{}, 253) + ((ipAddress >> 16) & 0xFF) + StringDecoder.pageConfig(new byte[]{}, 22) + (ipAddress >> 24 & 0xFF);
    }

    // Maps the network operator code to a category (1, 2 or 3); 0 when it matches none.
    public static int getMobileNetworkType(Context context) {
        // A null or empty operator string skips every comparison and gives 0; matching is exact
        // string equality.
        String operator = getNetworkOperator(context);
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals(StringDecoder.pageConfig(new byte[]{}, 48)) || operator.equals(StringDecoder.pageConfig(new byte[]{}, 132)) || operator.equals(StringDecoder.pageConfig(new byte[]{}, 57)) || operator.equals(StringDecoder.pageConfig(new byte[]{}, 147))) {
                return 1;
            }
            if (operator.equals(UsageTracker.timer(new byte[]{}, 42)) || operator.equals(StringDecoder.pageConfig(new byte[]{}, 26))) {
                return 2;
            }
            if (operator.equals(StringDecoder.pageConfig(new byte[]{}, 179)) || operator.equals(UsageTracker.timer(new byte[]{}, 148))) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * 获取设备可用的IP地址
     */
    private static String getLocalIpAddress() {
        try {
            // The interface enumeration may be null, hence the guard, and the first non-loopback
            // IPv4 address found wins.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 204) + e.toString());
        }
        // Reached when no interface has a suitable address or enumeration throws.
        return StringDecoder.pageConfig(new byte[]{}, 89);
    }

    public static int getTotalMemoryMb(Context context) {
        int totalMemoryMb = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 146));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            long totalMemorySize;
            // Below API 16 totalMem is unavailable, so availMem, the currently free memory, is
            // used instead.
            if (Build.VERSION.SDK_INT >= 16) {
                totalMemorySize = memInfo.totalMem;
            } else {
                totalMemorySize = memInfo.availMem;
            }
            // Bytes are divided down to megabytes with truncation, e.g. 3,221,225,472 bytes gives
            // 3072.
            totalMemoryMb = (int) (totalMemorySize / 1024 / 1024);
        }
        return totalMemoryMb;
    }

    /**
     * Null means not yet computed; once set it is reused for every later call.
     */
    private static Boolean lowEndCache;

    public static boolean isLowEndDevice() {
        if (lowEndCache == null) {
            // Set to false before parsing so a JSONException leaves a cached false instead of
            // null.
            lowEndCache = false;
            String configString = GDTADManager.getInstance().getSM().getString(UsageTracker.timer(new byte[]{}, 196), StringDecoder.pageConfig(new byte[]{}, 156));
            try {
                JSONObject config = new JSONObject(configString);
                int previewSdc = config.optInt(StringDecoder.pageConfig(new byte[]{103, 23, 126, 40, 77, 63, 76, 37, 74, 36}, 6));
                // optInt returns 0 for a missing key, so an absent SDK threshold never marks the
                // device low-end.
                lowEndCache = Build.VERSION.SDK_INT <= previewSdc;
                if (!lowEndCache) {
                    // The memory test runs only when the SDK test did not already decide; e.g. a
                    // threshold of 2048 with 1536 MB total memory gives true, and a missing
                    // threshold compares against 0 and gives false.
                    boolean previewTmc = DeviceUtils.getTotalMemoryMb(GDTADManager.getInstance().getAppContext()) < config.optInt(StringDecoder.pageConfig(new byte[]{}, 236));
                    lowEndCache = previewTmc;
                }
            } catch (JSONException ignored) {
            }
        }
        return lowEndCache;
    }

    public static String getNetworkOperator(Context context) {
        // An empty string is returned when the service is missing or the call throws.
        String operator = "";
        try {
            TelephonyManager telePhonyMgr = (TelephonyManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 66));
            if (telePhonyMgr != null) {
                operator = telePhonyMgr.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.logThrowable(UsageTracker.timer(new byte[]{}, 149), e);
        }
        return operator;
    }

    public static boolean isTopFrameInLooper() {
        // The last element of getStackTrace is the outermost frame, where the main thread's
        // execution began, and its class name is compared with a decoded constant.
        StackTraceElement[] traceElements = Looper.getMainLooper().getThread().getStackTrace();
        return traceElements != null && traceElements.length > 0
                && traceElements[traceElements.length - 1] != null &&
                StringDecoder.pageConfig(new byte[]{}, 160).equals(traceElements[traceElements.length - 1].getClassName());
    }

    public static boolean isMainProcess(Context context) {
        try {
            // The top-task check is tried first; a SecurityException or IllegalStateException from
            // it is logged and the file-based checks follow.
            return isTopActivityOwnApp(context);
        } catch (SecurityException e) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 69));
        } catch (IllegalStateException e) {
            Logger.logThrowable(e.getMessage(), e);
        }

        int pid = android.os.Process.myPid();
        // The existence of this decoded path chooses which per-pid file is parsed.
        if (new File(StringDecoder.pageConfig(new byte[]{}, 11)).exists()) {
            try {
                return isForegroundByStatus(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder.pageConfig(new byte[]{}, 70));
            }
        } else {
            try {
                return isForegroundByStat(pid);
            } catch (IOException e) {
                Logger.log(UsageTracker.timer(new byte[]{}, 88));
            }
        }
        // Reached only when the chosen file check threw IOException, and also after a logged
        // failure of the top-task check.
        return isAppForegroundProcess(context);
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 184));
            if (km != null) {
                // A null context or missing service returns false.
                return km.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {
        if (context != null) {
            boolean screenOff = false;
            // From API 20 the screen counts as off if any display reports STATE_OFF; a getDisplays
            // failure leaves it false.
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager dm = (DisplayManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 8));
                if (dm != null) {
                    Display[] displays = null;
                    try {
                        displays = dm.getDisplays();
                    } catch (Exception ignored) {
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            if (display != null && (display.getState() == Display.STATE_OFF)) {
                                screenOff = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 246));
                if (pm != null) {
                    // Older versions use PowerManager, negating isScreenOn.
                    screenOff = !pm.isScreenOn();
                }
            }
            return screenOff;
        } else {
            return false;
        }
    }
}
