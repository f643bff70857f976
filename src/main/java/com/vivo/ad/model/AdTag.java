/*
 * Reads a level and a label from JSON and exposes them through three getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class AdTag implements Serializable {
	private int level;
	private String label;

	public AdTag(JSONObject json) {
		// -1 is the fallback value handed to the parser for level.
		this.level = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 228), json, -1);
		this.label = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 240), json);
	}

	/**
	 * Returns level.
	 */
	public int getIconType() {
		return this.level;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Returns the same label string that getLabel returns.
	 */
	public String getIconUrl() {
		return this.label;
	}
}
