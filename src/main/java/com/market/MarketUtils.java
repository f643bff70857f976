/*
 * Static helpers that split the channel_tags config value, report the default locale's country and
 * the app's package name, and open a market details page.
 */
package com.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import gamesdk.platform.base.runtime.app.SdkContext;
import gamesdk.platform.base.runtime.channel.ChannelConfig;

/**
 * 应用市场跳转，以及渠道标签与地区。
 */
public class MarketUtils {

    /**
     * 渠道参数 channel_tags 中以逗号分隔的标签。
     */
    public static List<String> getChannelTags() {
        String tags = ChannelConfig.getInstance().getValue("channel_tags");
        if (TextUtils.isEmpty(tags)) {
            return new ArrayList<String>();
        }
        // No trimming: "a, b" gives "a" and " b". The list from Arrays.asList is fixed-size, while
        // the empty case returns a growable ArrayList.
        return Arrays.asList(tags.split(","));
    }

    public static String getRegionCode() {
        // May be "" when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getAppPackageName() {
        return SdkContext.getInstance().getContext().getPackageName();
    }

    /**
     * 在应用市场打开 packageId 的详情页；没有 Activity 或没有市场时返回 false。
     */
    public static boolean openMarket(Activity activity, String packageId) {
        if (activity == null || TextUtils.isEmpty(packageId)) {
            return false;
        }
        // The package id is appended without encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
