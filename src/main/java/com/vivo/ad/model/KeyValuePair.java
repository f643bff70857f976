/*
 * Carries one key string and one value string read from a JSON object; both fields are public, so
 * callers can read and replace them directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class KeyValuePair implements Serializable {
	public String key;
	public String value;

	/**
	 * The two lookups use keys from different helper classes.
	 */
	public KeyValuePair(JSONObject json) {
		this.key = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 92), json);
		this.value = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 175), json);
	}
}
