package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.codec.decoder.StringDecoder;
import stringguard.runtime.core.codec.decoder.StringDecoder2;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdDetail2;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.record.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;

public class AdReportUtil {

	public static void reportAdEvent(AdItem adItem, String tag, String cacheKey, int interactive_type, int count, int request_type, String landing) {
		if (adItem == null) {
			return;
		}

		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 29), StringDecoder.pageConfig(new byte[]{}, 164));
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 220), cacheKey);

		String sourceId = adItem.getSourceId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 70), sourceId);
		String posId = adItem.getPositionId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 202), posId);
		String creativType = String.valueOf(adItem.getCreativeInfo() == null ? -1 : adItem.getCreativeInfo().getType());
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 135), creativType);

		String adId = String.valueOf(adItem.getAdId());
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 42), adId);
		if (adItem.getVideo() != null) {
			if (TextUtils.isEmpty(landing)) {
				if (interactive_type == 1) {
					String playEnd = String.valueOf(count);
					extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 17), playEnd);
					extraParams.put(StringDecoder.pageConfig(new byte[]{}, 144), StringDecoder2.decodeBytes(new byte[]{}, 95));
				} else {
					extraParams.put(StringDecoder.pageConfig(new byte[]{}, 85), StringDecoder2.decodeBytes(new byte[]{}, 161));
				}
			} else if (StringDecoder.pageConfig(new byte[]{}, 189).equals(landing)) {
				String playEnd = String.valueOf(count);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 63), playEnd);
				extraParams.put(StringDecoder.pageConfig(new byte[]{}, 95), StringDecoder2.decodeBytes(new byte[]{}, 148));
			} else {
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 247), StringDecoder2.decodeBytes(new byte[]{}, 7));
			}
			String pageType = String.valueOf(interactive_type);
			extraParams.put(StringDecoder.pageConfig(new byte[]{}, 248), pageType);
			String videoUrl = adItem.getVideo().getVideoUrl();
			extraParams.put(StringDecoder.pageConfig(new byte[]{}, 56), videoUrl);
		} else if (adItem.getDetail() != null) {
			String landingUrl = adItem.getDetail().getUrl();
			extraParams.put(StringDecoder.pageConfig(new byte[]{}, 173), landingUrl);
		}

		String template = String.valueOf(adItem.getTemplateId());
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 135), template);

		String showTime = String.valueOf(adItem.getAdType());
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 105), showTime);
		String creativType2 = String.valueOf(request_type);
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 101), creativType2);

		String clickInt = String.valueOf((System.currentTimeMillis() - adItem.getLoadTime()));
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 225), clickInt);
		String landingDelay = String.valueOf((System.currentTimeMillis() - parseStartTime(adItem.getLandingUrl())));
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 142), landingDelay);
		reportWithExtras(adItem.getLandingUrl(), adItem.getImageUrl(), tag, null, extraParams);
	}

	public static void reportAdBatch(List<AdItem> adItemList, String positionId, int interactive_type, int count, int request_type) {
		if (adItemList == null || adItemList.size() == 0) {
			return;
		}
		JSONArray adArray = new JSONArray();
		Iterator<AdItem> iterator = adItemList.iterator();
		while (iterator.hasNext()) {
			AdItem adItem = iterator.next();
			if (adItem != null) {
				JSONObject adData = new JSONObject();
				if (!TextUtils.isEmpty(adItem.getPositionId())) {
					String posId = adItem.getPositionId();
					JsonHelper.put(adData, StringDecoder2.decodeBytes(new byte[]{}, 243), posId);
				}
				if (!TextUtils.isEmpty(adItem.getSourceId())) {
					String sourceId = adItem.getSourceId();
					JsonHelper.put(adData, StringDecoder.pageConfig(new byte[]{}, 109), sourceId);
				}
				if (!TextUtils.isEmpty("" + adItem.getAdType())) {
					String adType = "" + adItem.getAdType();
					JsonHelper.put(adData, StringDecoder2.decodeBytes(new byte[]{}, 99), adType);
				}
				AdDetail2 smallImg = adItem.getDetail();
				String fileUrl = "";
				if (smallImg != null) {
					fileUrl = smallImg.getUrl();
				}
				if (!TextUtils.isEmpty(fileUrl)) {
					JsonHelper.put(adData, StringDecoder2.decodeBytes(new byte[]{}, 251), fileUrl);
				}
				if (adData.length() > 0) {
					adArray.put(adData);
				}
			}
		}
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 70), StringDecoder2.decodeBytes(new byte[]{}, 58));
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 34), positionId);
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 174), String.valueOf(count));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 156), String.valueOf(request_type));
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 85), String.valueOf(interactive_type));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 39), adArray.toString());
		reportWithExtras("", "", "", null, extraParams);
	}

	public static void reportAdTimedEvent(AdItem adItem, String tag, String cacheKey, String landing, long playTime, String landing_type) {
		if (adItem == null) {
			return;
		}
		Map<String, String> extraParams = new HashMap<String, String>();

		if (!TextUtils.isEmpty(landing_type)) {
			CacheEntry entry = CacheManager.getInstance().getEntry(landing_type);

			if (entry != null) {
				// 1 only when caching is enabled and a cached value exists for this key
				boolean isCache = true;
				if (!AdConfigManager.getInstance().isCacheEnabled() || TextUtils.isEmpty(CacheManager.getInstance().getValue(landing_type))) {
					isCache = false;
				}
				String isCache1 = String.valueOf(isCache ? 1 : 0);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 216), isCache1);

				String nw = String.valueOf(entry.networkType);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 189), nw);
				String cost = String.valueOf(entry.costTime);
				extraParams.put(StringDecoder.pageConfig(new byte[]{}, 44), cost);
			}
		}

		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 222), StringDecoder2.decodeBytes(new byte[]{}, 86));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 26), cacheKey);

		String sourceId = adItem.getSourceId();
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 105), sourceId);
		String hid = String.valueOf(playTime);
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 217), hid);
		String asid = adItem.getPositionId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 74), asid);

		String virAdId = adItem.getVideo() != null ? adItem.getVideo().getVideoUrl() : "";
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 215), virAdId);
		String timeFrame = String.valueOf(adItem.getAdType());
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 222), timeFrame);
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 21), landing);

		String creativType2 = String.valueOf(adItem.getCreativeInfo() == null ? -1 : adItem.getCreativeInfo().getType());
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 60), creativType2);

		AdInfo adInfo = new AdInfo(AdInfo.replaceParams(
				StringDecoder2.decodeBytes(new byte[]{}, 29), extraParams),
				StringDecoder2.decodeBytes(new byte[]{}, 181));
		adInfo.setImageUrl(adItem.getImageUrl());
		adInfo.setLandingUrl(adItem.getLandingUrl());
		adInfo.setDesc(tag);
		dispatchReport(adInfo);
	}

	public static void reportAdPlayEvent(AdItem adItem, int reportType, int progress, int request_type, String tag, String cacheKey, List<Long> loadTimes) {
		if (adItem == null) {
			return;
		}
		Map<String, String> extraParams = new HashMap<String, String>();
		if (loadTimes != null && loadTimes.size() > 0) {
			long total = 0L;
			for (Long time : loadTimes) {
				total += time;
			}
			String totalTime = String.valueOf(total);
			extraParams.put(StringDecoder.pageConfig(new byte[]{}, 41), totalTime);
			String timeCount = String.valueOf(loadTimes.size());
			extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 64), timeCount);
		}
		if (adItem.getAdStyle() == 9 && adItem.getVideo() != null && !TextUtils.isEmpty(adItem.getVideo().getSourceUrl())) {
			String sourceUrl = adItem.getVideo().getSourceUrl();
			CacheEntry entry = CacheManager.getInstance().getEntry(sourceUrl);
			if (entry != null) {
				String isCache = String.valueOf(AdConfigManager.getInstance().isCacheEnabled()
						&& !TextUtils.isEmpty(CacheManager.getInstance().getValue(sourceUrl)) ? 1 : 0);
				extraParams.put(StringDecoder.pageConfig(new byte[]{}, 139), isCache);
				String nw = String.valueOf(entry.networkType);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 31), nw);
				String cost = String.valueOf(entry.costTime);
				extraParams.put(StringDecoder.pageConfig(new byte[]{}, 67), cost);
				String loadType = String.valueOf(entry.loadType);
				extraParams.put(StringDecoder.pageConfig(new byte[]{}, 111), loadType);
			}
		}
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 52), StringDecoder2.decodeBytes(new byte[]{}, 27));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 183), cacheKey);
		String sourceId = adItem.getSourceId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 213), sourceId);
		String posId = adItem.getPositionId();
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 122), posId);
		String videoUrl = adItem.getVideo().getVideoUrl();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 235), videoUrl);
		String adType = String.valueOf(adItem.getAdType());
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 75), adType);
		String type = String.valueOf(reportType);
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 128), type);
		if (progress > 0) {
			String progressValue = String.valueOf(progress);
			extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 109), progressValue);
		}
		String creativType = String.valueOf(adItem.getCreativeInfo() == null ? -1 : adItem.getCreativeInfo().getType());
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 191), creativType);
		String creativType2 = String.valueOf(request_type);
		extraParams.put(StringDecoder.pageConfig(new byte[]{}, 149), creativType2);
		AdInfo adInfo = new AdInfo(AdInfo.replaceParams(
				StringDecoder.pageConfig(new byte[]{}, 207), extraParams),
				StringDecoder2.decodeBytes(new byte[]{}, 54));
		adInfo.setImageUrl(adItem.getImageUrl());
		adInfo.setLandingUrl(adItem.getLandingUrl());
		adInfo.setDesc(tag);
		dispatchReport(adInfo);
	}

	public static void reportEvent(String tag, String pageId, String title, String imageUrl, String landingUrl, String landing, boolean isVideo) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(StringDecoder.pageConfig(new byte[]{}, 188), StringDecoder2.decodeBytes(new byte[]{}, 13));
		params.put(StringDecoder.pageConfig(new byte[]{}, 245), tag);
		params.put(StringDecoder.pageConfig(new byte[]{}, 67), pageId);
		params.put(StringDecoder.pageConfig(new byte[]{}, 212), landing);
		if (isVideo) {
			params.put(StringDecoder2.decodeBytes(new byte[]{}, 32), title);
		} else {
			params.put(StringDecoder.pageConfig(new byte[]{}, 11), title);
		}
		AdInfo adInfo = new AdInfo(AdInfo.replaceParams(
				StringDecoder.pageConfig(new byte[]{}, 210), params),
				StringDecoder2.decodeBytes(new byte[]{}, 175));
		adInfo.setImageUrl(imageUrl);
		adInfo.setLandingUrl(landingUrl);
		dispatchReport(adInfo);
	}
}
