/*
 * Builds a read-only event record from one JSON object. The constructor reads each field under a
 * key string returned by StringDecryptor or StringDecoder. The getters hand those values back
 * unchanged, and with no setters a record only ever reflects the JSON it was built from.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class AdEvent implements Serializable {
	private long timestamp;
	private String eventId;
	private String eventType;
	private String eventSource;
	private int count;
	private String extra;

	/**
	 * Six parser lookups, one per field, run in declaration order; neither the long nor the int
	 * lookup passes a fallback value.
	 */
	public AdEvent(JSONObject json) {
		this.timestamp = JsonParserUtil.getLong(StringDecryptor.decodeBytes(new byte[]{}, 38), json);
		this.eventId = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 194), json);
		this.eventType = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 163), json);
		this.eventSource = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 57), json);
		this.count = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 177), json);
		this.extra = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 216), json);
	}

	public String getEventType() {
		return this.eventType;
	}

	public String getExtra() {
		return this.extra;
	}

	public String getEventSource() {
		return this.eventSource;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getEventId() {
		return this.eventId;
	}

	/**
	 * Returns the count field read in the constructor.
	 */
	public int getState() {
		return this.count;
	}

	@Override
	public String toString() {
		// Joins helper-returned labels with each field in declaration order, places a quote after
		// eventId, eventType and eventSource, and ends with a closing brace.
		return StringDecryptor.decodeBytes(new byte[]{}, 234) + this.timestamp
				+ StringDecoder.decodeBytes(new byte[]{}, 122) + this.eventId
				+ "'" + StringDecoder.decodeBytes(new byte[]{}, 138) + this.eventType + "'"
				+ StringDecryptor.decodeBytes(new byte[]{}, 83) + this.eventSource + "'"
				+ StringDecoder.decodeBytes(new byte[]{}, 187) + this.count
				+ StringDecryptor.decodeBytes(new byte[]{}, 252) + this.extra + "}";
	}
}
