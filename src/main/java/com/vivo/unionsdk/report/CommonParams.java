/*
 * Adds the shared device parameters to a request map by delegating to ReportParams.putDeviceInfo,
 * which fills the caller's map in place.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import java.util.HashMap;

/**
 * 请求共有的设备参数。
 */
public class CommonParams {

    public static void addCommonParams(HashMap params, Context context) {
        ReportParams.putDeviceInfo(params, context);
    }
}
