/*
 * Extends JumpResult with one extra integer read from the same JSON object after the superclass
 * constructor has parsed its own fields. The integer falls back to 0 when its key is absent.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.UsageTracker;

public class ClickLimitModel extends JumpResult {

    private int count2;

    public ClickLimitModel(JSONObject jsonObject) {
        super(jsonObject);
        count2 = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 68), jsonObject, 0);
    }


    public int getCount2() {
        return count2;
    }
}
