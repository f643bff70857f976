/*
 * A JumpResult built from a JSON object, adding nothing of its own.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdVariantInfo extends JumpResult{

    public AdVariantInfo(JSONObject json) {
        super(json);
    }
}
