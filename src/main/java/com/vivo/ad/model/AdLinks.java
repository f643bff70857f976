/*
 * Parses one link entry from JSON. Four URL strings are read directly, while title, subtitle, icon
 * URL and name are delegated to an AdNode built from the same JSON object. The getters for those
 * four forward to the node on each call rather than caching values here.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strings.codec.codec.decode.decode.StringDecoder;
import strings.codec.codec.decode.decode.StringDecryptor;

public class AdLinks implements Serializable {
	private String imageUrl;
	private String landingUrl;
	private String deepLink;
	private String clickUrl;
	/** The title, subtitle and icon of the link's entry, read the way a sub-ad node reads them. */
	private final AdNode node;

	public AdLinks(JSONObject json) {
		this.imageUrl = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 209), json);
		this.landingUrl = JsonParserUtil.getString(StringDecryptor.decodeBytes(new byte[]{}, 17), json);
		this.deepLink = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 159), json);
		this.clickUrl = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 231), json);
		// The node is given the same JSON object as the URL lookups above, not a nested one.
		this.node = new AdNode(json);
	}

	public String getTitle() {
		return node.getTitle();
	}

	public String getSubtitle() {
		return node.getSubtitle();
	}

	public String getIconUrl() {
		return node.getIconUrl();
	}

	public String getName() {
		return node.getName();
	}

	public String getDeepLink() {
		return this.deepLink;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public String getLandingUrl() {
		return this.landingUrl;
	}
}
