/*
 * Builds one text entry per sensor the system reports, joining the sensor's numeric type and its
 * vendor name with a decoded separator, using the context held in AppContextHolder.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import codec.strings.runtime.support.decode.StringDecoder2;

/**
 * 获取传感器信息工具类
 *
 */
public final class SensorInfoUtil {

    /**
     * 每个传感器的信息
     */
    public static List<String> listSensorInfo() {
        List<String> infoList = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder2.decodeBytes(new byte[]{}, 96));
                // Passing -1 requests sensors of every type, because Sensor.TYPE_ALL is -1.
                List<Sensor> sensors = sensorManager.getSensorList(-1);
                for (Sensor sensor : sensors) {
                    infoList.add(sensor.getType() + StringDecoder2.decodeBytes(new byte[]{}, 20) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        // The list comes back empty when the context is null or any step throws, so callers never
        // receive null.
        return infoList;
    }
}
