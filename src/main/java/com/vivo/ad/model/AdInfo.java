/*
 * Holds one ad's display metadata parsed from a single JSON object. The constructor runs all its
 * lookups in a fixed order and stores most of the results in fields, and the getters return them
 * without further processing. Priority is the one lookup given an explicit fallback, 0, and no
 * setter exists, so values never change after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

/**
 * Serializable, and no field is transient, so every field below travels with a serialized
 * instance.
 */
public class AdInfo implements Serializable {
    private String id;
    private String materialId;
	private String title;
	private String description;
	private int width;
	private int height;
	private int duration;
	private String packageName;
	private String url;
	private String icon;
	private int priority;

	/**
	 * Int and string lookups are mixed; the two whose results are discarded still run against the
	 * JSON, so the parser sees every key in this order.
	 */
	public AdInfo(JSONObject json) {
		this.title = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 71), json);
		this.description = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 110),
				json);
		this.width = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 243), json);
		// read but not stored
		JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 4), json);
		JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 219), json);
		this.height = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 161), json);
		this.duration = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 180), json);
		this.url = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 202), json);
		this.icon = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 236), json);
		this.packageName = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 107),
				json);
		// The third argument, 0, is the fallback value handed to the parser for priority.
		this.priority = JsonParserUtil.getInt(StringDecryptor.decodeBytes(new byte[]{}, 187), json, 0);
        // id and materialId are read last, with key strings from a second StringDecoder class in
        // another package.
        id = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        materialId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

	public String getIcon() {
		return this.icon;
	}

	public int getWidth() {
		return this.width;
	}

	public int getDuration() {
		return this.duration;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getUrl() {
		return this.url;
	}

	public int getPriority() {
		return this.priority;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.description;
	}

	public int getHeight() {
		return this.height;
	}

    public String getId() {
        return id;
    }

    public String getMaterialId() {
        return materialId;
    }
}
