/*
 * Describes a labelled integer range read from JSON, ordered by its end value, so lists of ranges
 * can be sorted with the standard sort methods.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class SortableRange implements Comparable<SortableRange>, Serializable {
	private int end;
	private int start;
	private String label;

	public SortableRange(JSONObject json) {
		this.end = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 115), json);
		// start is read after end, and neither lookup passes a fallback value.
		this.start = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 66), json);
		this.label = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 145), json);
	}

	public int getEnd() {
		return this.end;
	}

	public int getStart() {
		return this.start;
	}

	public String getLabel() {
		return this.label;
	}

	@Override
	public String toString() {
		return StringDecryptor.decodeBytes(new byte[]{}, 175) + this.end
				+ StringDecryptor.decodeBytes(new byte[]{}, 114) + this.start + "'"
				+ StringDecoder.decodeBytes(new byte[]{}, 91) + this.label + "'}";
	}

	@Override
	public int compareTo(SortableRange another) {
		// Sorts ascending by end: a range ending at 5 compared with one ending at 9 gives -4, so
		// it sorts first; start and label are ignored, so ranges with equal ends compare as 0.
		return getEnd() - another.getEnd();
	}
}
