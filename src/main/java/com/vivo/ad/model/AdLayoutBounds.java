/*
 * Stores the four edges of a rectangle plus an optional scale factor. Edges come from JSON or from
 * the setters, and the scaled getters multiply by scale only once it exceeds 0.01. Every edge
 * starts at -1, which isValid treats as unset.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class AdLayoutBounds implements Serializable {
	private float left = -1.0F;
	private float top = -1.0F;
	private float bottom = -1.0F;
	private float right = -1.0F;
	private float scale = 0.0F;

	/**
	 * scale is never read from JSON, so it stays 0 until setScale is called, and until then the
	 * scaled getters return raw values.
	 */
	public AdLayoutBounds(JSONObject json) {
		this.left = JsonParserUtil.getFloat(StringDecoder.decodeBytes(new byte[]{}, 6), json, -1.0F);
		this.top = JsonParserUtil.getFloat(StringDecoder.decodeBytes(new byte[]{}, 149), json, -1.0F);
		this.bottom = JsonParserUtil.getFloat(StringDecoder.decodeBytes(new byte[]{}, 33), json, -1.0F);
		this.right = JsonParserUtil.getFloat(StringDecryptor.decodeBytes(new byte[]{}, 138),
				json, -1.0F);
	}

	public void setRight(float right) {
		this.right = right;
	}

	// the scale only applies once it is above 0.01
	public float getLeft() {
		// Example: left 100 with scale 0 returns 100; after setScale(1.5) it returns 150.
		return this.scale <= 0.01D ? this.left : this.left * this.scale;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	/**
	 * Returns bottom with no scale applied.
	 */
	public float getRawBottom() {
		return this.bottom;
	}

	/**
	 * False if any edge is negative, including the -1 defaults, so bounds built with the no-arg
	 * constructor stay invalid until all four setters supply non-negative values; a zero edge
	 * counts as valid.
	 */
	public boolean isValid() {
		if ((this.left < 0.0F) || (this.top < 0.0F) || (this.right < 0.0F)
				|| (this.bottom < 0.0F)) {
			return false;
		}
		return true;
	}

	public float getRight() {
		return this.scale < 0.01D ? this.right : this.right * this.scale;
	}

	public float getTop() {
		return this.scale <= 0.01D ? this.top : this.top * this.scale;
	}

	public float getBottom() {
		return this.scale <= 0.01D ? this.bottom : this.bottom * this.scale;
	}

	public float getRawRight() {
		return this.right;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Leaves all edges at -1 and scale at 0.
	 */
	public AdLayoutBounds() {}
}
