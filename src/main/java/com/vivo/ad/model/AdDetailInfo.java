/*
 * An AdEvent built from a JSON object, adding nothing of its own.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdDetailInfo extends AdEvent {

    public AdDetailInfo(JSONObject json) {
        super(json);
    }

}
