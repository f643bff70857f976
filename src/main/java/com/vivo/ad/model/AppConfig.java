/*
 * Holds an app configuration record parsed from one JSON object. Four strings and two string lists
 * are read with keys from StringDecryptor and StringDecoder, and five more strings with keys from
 * a second StringDecoder class. There are no setters and the getters return stored values
 * directly, so the object matches the JSON it was built from except for changes made through the
 * returned lists.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class AppConfig implements Serializable {
    private String packageName;
    private String id;
    private String appId;
    private String url;
    private String name;
	private String title;
	private String type;
	private String source;
	private String content;
	/**
	 * These empty lists are replaced in the constructor by whatever the parser returns.
	 */
	private List<String> imageUrls = new ArrayList<>();
	private List<String> clickUrls = new ArrayList<>();

	public AppConfig(JSONObject json) {
		this.title = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 236), json);
		this.type = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 83), json);
		this.source = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 210), json);
		this.content = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 214), json);
		// The list lookups use getStringArray, and each result is stored as returned.
		this.imageUrls = JsonParserUtil.getStringArray(StringDecryptor.decodeBytes(new byte[]{}, 62), json);
		this.clickUrls = JsonParserUtil.getStringArray(StringDecryptor.decodeBytes(new byte[]{}, 214), json);
        packageName = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        id = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        appId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        url = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        name = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

	public String getContent() {
		return this.content;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * object.
	 */
	public List<String> getClickUrls() {
		return this.clickUrls;
	}

	public List<String> getImageUrls() {
		return this.imageUrls;
	}

	public String getSource() {
		return this.source;
	}

	public String getType() {
		return this.type;
	}

	public String getTitle() {
		return this.title;
	}

	@Override
	public String toString() {
		// Only title, type, source and content are included; each value is followed by a quote,
		// and the text ends with a brace.
		return StringDecoder.decodeBytes(new byte[]{}, 20) + this.title + "'"
				+ StringDecryptor.decodeBytes(new byte[]{}, 162) + this.type + "'"
				+ StringDecoder.decodeBytes(new byte[]{}, 157) + this.source + "'"
				+ StringDecryptor.decodeBytes(new byte[]{}, 41) + this.content + "'}";
	}

    public String getPackageName() {
        return packageName;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
