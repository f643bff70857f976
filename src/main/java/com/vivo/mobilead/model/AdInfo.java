package com.vivo.mobilead.model;

import com.vivo.ad.model.AdSetting;
import com.vivo.ad.model.ReportParams;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK config sent by the config server ({@link com.vivo.mobilead.request.ConfigTask}): its status, the ad
 * types, the ad settings of each position id, the request timeout of each ad type and the typed reports switched on.
 */
public class AdInfo {
    /** Request timeout in milliseconds of an ad type the config names no timeout for. */
    public static final Long DEFAULT_TIMEOUT = 5000L;

    public int status;
    public List<ReportParams> adTypes;
    public HashMap<String, List<AdSetting>> positionSettings;
    /**
     * Keyed by ad type, in milliseconds. A type missing here falls back to DEFAULT_TIMEOUT, 5000
     * ms.
     */
    public HashMap<Integer, Long> timeouts;
    /** Bit set of the typed report kinds the server switches on. */
    public int reportFlags;
}
