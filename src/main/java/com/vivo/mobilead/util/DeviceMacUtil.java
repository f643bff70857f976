package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import util.strings.text.codec.core.StringDecoder;
import util.strings.text.codec.core.StringDecoder2;

/**
 * <pre>
 *     desc   : 获取设备 MAC 地址
 * </pre>
 */
public class DeviceMacUtil {
    private static final String TAG = StringDecoder.pageConfig(new byte[]{}, 81);

    /**
     * 通过 WifiManager 获取设备的 MAC 地址。
     */
    private static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifimanager = (WifiManager) context.getApplicationContext()
                    .getSystemService(StringDecoder2.decodeBytes(new byte[]{}, 148));
            if (wifimanager == null) {
                return "";
            }

            WifiInfo wifiInfo = wifimanager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            VOpenLog.w(TAG, "" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取设备的 MAC 地址。
     *
     * @param context 应用的 Context。
     * @return MAC 地址，获取失败时可能为空。
     */
    public static String getDeviceMacAddress(Context context) {
        String macAddress = null;
        int platformSDKVersion = Build.VERSION.SDK_INT;
        if (platformSDKVersion < Build.VERSION_CODES.M) { //Android6.0以下获取手机mac地址
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 155), StringDecoder2.decodeBytes(new byte[]{}, 242));
            macAddress = getWifiMacAddress(context);
        } else if (platformSDKVersion < Build.VERSION_CODES.N && platformSDKVersion >= Build.VERSION_CODES.M) {
            //Android6.0 通过 shell 命令获取
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 70), StringDecoder2.decodeBytes(new byte[]{}, 125));
            macAddress = getMacFromShell(context);
        } else if (platformSDKVersion >= Build.VERSION_CODES.N) {
            LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 41), StringDecoder.pageConfig(new byte[]{}, 247));
            macAddress = getMacFromShell(context);
            if (!TextUtils.isEmpty(macAddress)) {
                LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 41), StringDecoder2.decodeBytes(new byte[]{}, 161));
                macAddress = getMacFromShell(context);
            } else {
                macAddress = getMacFromInterface();
                if (!TextUtils.isEmpty(macAddress)) {
                    LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 114), StringDecoder.pageConfig(new byte[]{}, 68));
                    macAddress = getMacFromInterface();
                } else {
                    LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 208), StringDecoder2.decodeBytes(new byte[]{}, 140));
                    macAddress = getMacFromNetCfg();
                }
            }
        }
        return macAddress;
    }

    private static String getMacFromShell(Context context) {
        String mac = "";
        Process process = null;
        LineNumberReader input= null;
        InputStreamReader is =null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                String tempWifiMacAddress = getWifiMacWithPermission(context);
                if (!TextUtils.isEmpty(tempWifiMacAddress)) {
                    mac = tempWifiMacAddress;
                    return mac;
                }
            }
            process = Runtime.getRuntime().exec(StringDecoder2.decodeBytes(new byte[]{}, 231));

            is = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(is);

            // 只取第一行非空输出
            for (String line = ""; line != null; ) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{}, 118) + ex.toString());
        } finally {
            IoUtil.closeQuietly(is);
            IoUtil.closeQuietly(input);
        }

        if (TextUtils.isEmpty(mac)) {
            try {
                mac = readFile(StringDecoder2.decodeBytes(new byte[]{}, 86)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder2.decodeBytes(new byte[]{}, 153) + e.toString());
            }
        }
        return mac;
    }

    private static String getWifiMacWithPermission(Context appContext) {
        String mac = "";
        try {
            if (checkWifiPermission(appContext)) {
                WifiManager wifi = (WifiManager) appContext.getApplicationContext()
                        .getSystemService(StringDecoder.pageConfig(new byte[]{}, 87));
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if (wifiInfo != null) {
                    mac = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception ex) {
            LogUtil.logWarn(TAG, StringDecoder2.decodeBytes(new byte[]{}, 24) + ex.getMessage());
        }

        return mac;
    }

    private static boolean checkWifiPermission(Context context) {
        boolean hasWifiPermission = PackageManager.PERMISSION_GRANTED == context
                .checkCallingOrSelfPermission(StringDecoder2.decodeBytes(new byte[]{}, 54));
        if (hasWifiPermission) {
            LogUtil.logWarn(TAG + StringDecoder.pageConfig(new byte[]{}, 198), StringDecoder.pageConfig(new byte[]{}, 195));
        }
        return hasWifiPermission;
    }

    private static String getMacFromNetCfg() {
        String macAddress = runCommandUntil(StringDecoder.pageConfig(new byte[]{}, 37), StringDecoder.pageConfig(new byte[]{}, 131));
        if (macAddress == null) {
            return StringDecoder.pageConfig(new byte[]{}, 14);
        }
        if (macAddress.length() > 0 && macAddress.contains(StringDecoder.pageConfig(new byte[]{}, 4))) {
            macAddress = macAddress.substring(macAddress.indexOf(StringDecoder.pageConfig(new byte[]{}, 185)) + 6, macAddress.length() - 1);
        }
        return macAddress;
    }

    /**
     * 执行命令并返回第一条包含 match 的输出行；没有时返回 null，出错时返回已读取的内容。
     */
    private static String runCommandUntil(String cmd, String match) {
        Process process = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        String ret = "";
        String line;
        try {
            process = Runtime.getRuntime().exec(cmd);

            isr = new InputStreamReader(process.getInputStream());

            input = new BufferedReader(isr);

            for (line = input.readLine(); null != line; line = input.readLine()) {
                if (line.contains(match)) {
                    break;
                }
                ret += line;
            }

        } catch (Exception e) {
            LogUtil.logInfo(TAG, StringDecoder.pageConfig(new byte[]{}, 182) + e);
            return ret;
        } finally {
            IoUtil.closeQuietly(input);
            IoUtil.closeQuietly(isr);
        }
        return line;
    }

    private static String getMacFromInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 35))) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format(StringDecoder.pageConfig(new byte[]{}, 59), b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception ex) {
            LogUtil.logWarn(TAG, StringDecoder2.decodeBytes(new byte[]{}, 60) + ex);
        }
        return null;
    }

    private static String readFile(String filePath) throws Exception {
        FileReader fileReader = null;
        String ret;
        try {
            fileReader = new FileReader(filePath);
            ret = readAll(fileReader);
        } catch (Exception ex) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{}, 212)  + ex.getMessage());
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e3) {
                    LogUtil.logWarn(TAG, StringDecoder2.decodeBytes(new byte[]{}, 110) + e3.getMessage());
                }
            }
            return "";
        } catch (Throwable t) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e3) {
                    LogUtil.logWarn(TAG, StringDecoder2.decodeBytes(new byte[]{}, 31) + e3.getMessage()); // 输出异常信息
                }
            }
            throw t;
        }
        try {
            fileReader.close(); // 结束后关闭流
        } catch (Exception e3) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{}, 209) + e3.getMessage());
        }
        return ret;
    }

    private static String readAll(Reader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int readLen = reader.read(buffer);
        while (readLen >= 0) {
            sb.append(buffer, 0, readLen);
            readLen = reader.read(buffer);
        }

        return sb.toString();
    }
}
