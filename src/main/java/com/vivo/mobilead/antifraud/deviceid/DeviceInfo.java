/*
 * getEncodedInfo builds a new collector that drops any key in the caller's excluded set, lets the
 * device readers fill it in a fixed order, adds the extended-only fields when bit 1 is set, then
 * returns the JSON text and keeps an encoded copy as the token. The only shared state is token,
 * volatile so that reads from other threads see the latest value.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.core.ContextHolder;
import com.vivo.mobilead.antifraud.device.BatteryInfo;
import com.vivo.mobilead.antifraud.device.CellInfoHelper;
import com.vivo.mobilead.antifraud.device.DeviceEnvironment;
import com.vivo.mobilead.antifraud.device.PropertyReader;
import com.vivo.mobilead.antifraud.device.ReflectInfo;
import com.vivo.mobilead.antifraud.device.SensorInfoUtil;
import com.vivo.mobilead.antifraud.device.SignatureUtils;
import com.vivo.mobilead.antifraud.device.SystemIdUtil;
import com.vivo.mobilead.antifraud.device.identifier.IdProviderSelector;
import com.vivo.mobilead.antifraud.util.IoUtils;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device fingerprint sent for the server device id: the device/* readers' data as JSON.
 * Flags: bit 0 force mode (also collects the logged build fields), bit 1 extended info (extra properties, sensors, cells).
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    /**
     * Keeps its previous value when encoding fails.
     */
    private volatile String token = "";

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** The encoded form of the last fingerprint built, or "" before the first. */
    public String getToken() {
        return token;
    }

    public String getEncodedInfo(int flags) {
        // For flags 3 both modes are on, for 2 only extended, for 0 neither.
        boolean force = (flags & 1) != 0;
        boolean extended = (flags & 2) != 0;
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Held in a final local so the anonymous collector can use it; a missing option or a null
        // set filters nothing.
        final Set<String> excluded = option == null ? null : option.getExcludedKeys();
        DeviceDataCollector info = new DeviceDataCollector() {
            @Override
            void put(String key, Object value) {
                if (excluded == null || !excluded.contains(key)) {
                    super.put(key, value);
                }
            }
        };
        // Fully qualified because the device package's reader has the same simple name as this
        // class.
        com.vivo.mobilead.antifraud.device.DeviceInfo.collectStorageInfo(info);
        SystemIdUtil.reportDeviceId(info);
        DeviceIdStore.getInstance().fillInfo(info);
        info.put("screen", com.vivo.mobilead.antifraud.device.DeviceInfo.getScreenDetails());
        info.put("window", com.vivo.mobilead.antifraud.device.DeviceInfo.getWindowResolution());
        info.put("screenOn", com.vivo.mobilead.antifraud.device.DeviceInfo.queryScreenOnState());
        info.put("battery", new JSONObject(BatteryInfo.getBatteryInfo()));
        info.put("environment", DeviceEnvironment.buildDeviceInfo(Build.MANUFACTURER, Build.BRAND));
        info.put("properties", new JSONObject(PropertyReader.getProperties(extended)));
        info.put("build", new JSONObject(ReflectInfo.collectStaticFields(force)));
        info.put("oaid", new IdProviderSelector(ContextHolder.context).getOaid());
        info.put("packageName", SignatureUtils.getReflectedStringValue());
        info.put("versionName", SignatureUtils.getAppVersionName());
        info.put("targetSdk", SignatureUtils.getTargetSdkVersion());
        info.put("signature", new JSONObject(SignatureUtils.getApkSignatureInfo()));
        // Only with bit 1 set do the sensor list, the IMEI and the cell map join the fingerprint.
        if (extended) {
            info.put("sensors", new JSONArray(SensorInfoUtil.listSensorInfo()));
            CellInfoHelper cells = new CellInfoHelper();
            info.put("imei", cells.getDeviceId());
            info.put("cell", new JSONObject(cells.getCellInfoMap()));
        }
        // The returned text is the unencoded JSON; key order follows JSONObject and is not fixed
        // by the order of the puts.
        String encoded = info.json.toString();
        try {
            // getBytes uses the platform default charset; if encodeBytes throws, the JSON is still
            // returned while the token keeps its older value.
            token = IoUtils.encodeBytes(encoded.getBytes());
        } catch (Exception ignored) {
        }
        return encoded;
    }
}
