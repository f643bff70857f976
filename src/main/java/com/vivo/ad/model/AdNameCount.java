/*
 * Pairs a name with an integer count, both read once from a JSON object; neither can change after
 * construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecryptor;

public class AdNameCount implements Serializable {
	private String name;
	private int count;

	public AdNameCount(JSONObject json) {
		this.name = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 84), json);
		// The count lookup passes no fallback value.
		this.count = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 233), json);
	}

	public int getCount() {
		return this.count;
	}

	public String getName() {
		return this.name;
	}
}
