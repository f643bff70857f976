/*
 * Launches advertised content through Android intents and reports each outcome through AdReporter
 * or AdEventReporter. The launch can go to a fixed target package by URI, to a package's launch
 * intent, to the SDK web activity, or to an intent URI taken from ad material. handleDeepLink
 * picks launchWithReplacedUrl or handleDeepLinkFallback. Those paths fall back to
 * dispatchByActionType when the fixed package is absent or a start fails, which then opens the web
 * activity, opens a URL, or only reports. resolveUrlResult, resolveBackUrl and handleIntentUri
 * parse an intent URI, restrict it to browsable activities, fill back-URL placeholders and start
 * it from an Activity, ending in JumpResult codes or callback codes.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.callback.JumpCallback;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.mobilead.lifecycle.ForegroundMonitor;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.request.DigestUtil;
import com.vivo.mobilead.util.launch.LaunchRecorder;
import com.vivo.mobilead.web.SchemeMapHolder;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import obfstrings.runtime.codec.decode.impl.StringDecoder;
import obfstrings.runtime.codec.decode.impl.StringDecoder2;

/**
 * VivoAD Deep Link 唤醒统一工具类。
 */
public class DeepLinkUtils {
    /**
     * Built once at class load by replacing one fixed substring with another inside a fixed
     * string. startWebActivityWithMode only checks whether an ad's app name contains it, and if so
     * sets an extra boolean on the web intent.
     */
    public static final String WEB_URL_KEYWORD = StringDecoder.decodeBytes(new byte[]{}, 212).replace(StringDecoder.decodeBytes(new byte[]{}, 29), StringDecoder2.decodeBytes(new byte[]{}, 42));

    /**
     * Returns the bit at a 1-based position, because subtraction binds tighter than the shift: the
     * expression is (value >> (position - 1)) & 1. For value 6 (binary 110), position 2 gives 6 >>
     * 1 = 3 and 3 & 1 = 1, while position 1 gives 0. Positions 1 to 32 cover bits 0 to 31.
     */
    public static int getBit(int value, int position) {
        return value >> position - 1 & 1;
    }

    /**
     * Flag 0 asks for no extra package data. The NameNotFoundException is swallowed, so -1 means
     * the package is not installed, not a real version.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // 未安装时返回 -1
        }
        return versionCode;
    }

    /***
     * 生成 DeepLink 附带的 JSON 参数字符串。
     * @param extInfo 原始 JSON 字符串
     * @return 最终的 JSON 字符串
     */
    private static String buildJsonPayload(String extInfo) {
        // Wraps the parsed extInfo under one fixed key. For input {"a":1} the result is an object
        // holding {"a":1} under that key. If extInfo is null or not valid JSON, the exception is
        // logged and the payload becomes the empty object "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject extJson = new JSONObject(extInfo);
            jsonObject.put(StringDecoder.decodeBytes(new byte[]{}, 204), extJson);
        } catch (Exception exception) {
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 164), StringDecoder.decodeBytes(new byte[]{}, 179), exception);
        }
        String payload = jsonObject.toString();
        LogUtil.logInfo(StringDecoder2.decodeBytes(new byte[]{}, 237), StringDecoder.decodeBytes(new byte[]{}, 123) + payload);
        return payload;
    }

    /***
     * 尝试打开 DeepLink URI，首选包名无法启动时改用备用包名。
     * @param context Context
     * @param url     DeepLink URL
     * @throws Exception 如果 intent 启动失败
     */
    private static void openDeepLink(Context context, String url) throws Exception {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context. The
        // intent is first pinned to one fixed package. On ActivityNotFoundException the same
        // intent is retried with a second fixed package. If that also fails, the exception leaves
        // this method, which openUrlOrFallback relies on to try its own unpinned attempt.
        Intent intent = new Intent(StringDecoder2.decodeBytes(new byte[]{}, 21));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setPackage(StringDecoder.decodeBytes(new byte[]{}, 208));
            context.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            intent.setPackage(StringDecoder2.decodeBytes(new byte[]{}, 47));
            context.startActivity(intent);
        }
    }

    /***
     * 根据 Scheme 推断包名。
     * @param scheme 待解析的 URI
     * @return 包名或 null
     */
    private static String getPackageForScheme(String scheme) {
        // Looks up the URI's scheme in the shared SchemeMapHolder.schemeMap to pin an intent to
        // one package. An unknown scheme returns null, and any exception is printed and also
        // returns null; callers skip setPackage in both cases.
        try {
            String uriScheme = Uri.parse(scheme).getScheme();
            HashMap<String, String> map = SchemeMapHolder.schemeMap;
            if (map.containsKey(uriScheme)) {
                return map.get(uriScheme);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /***
     * 通过 Intent 启动目标应用。
     * @param context Context
     * @param material 广告物料
     */
    public static void launchWithParams(Context context, AdItem material, String positionId) {
        // Builds a URI from a fixed scheme and authority, the app name and one fixed query pair,
        // and adds the download source only when it is non-empty. It sends the URI to a fixed
        // package and reports status type 4 with 1 on success or 2 on any exception. A null
        // material throws at getAppName inside the try, so it ends in the failure report.
        try {
            Intent intent = new Intent();
            String appName = material.getAppName();
            Uri uri = new Uri.Builder().scheme(StringDecoder2.decodeBytes(new byte[]{}, 105)).authority(StringDecoder2.decodeBytes(new byte[]{}, 72)).appendQueryParameter(StringDecoder2.decodeBytes(new byte[]{}, 139), appName).appendQueryParameter(StringDecoder.decodeBytes(new byte[]{}, 179), StringDecoder.decodeBytes(new byte[]{}, 205)).build();
            String source = "";
            if (material != null && material.getDownloadConfig() != null) {
                source = material.getDownloadConfig().getSource();
            }
            if (!TextUtils.isEmpty(source)) {
                uri = uri.buildUpon().appendQueryParameter(StringDecoder.decodeBytes(new byte[]{}, 71), source).build();
            }
            intent.setPackage(StringDecoder.decodeBytes(new byte[]{}, 129));
            intent.setData(uri);
            context.startActivity(intent);
            AdReporter.reportAdStatus(material, 4, 1, "", positionId);
        } catch (Exception exception) {
            AdReporter.reportAdStatus(material, 4, 2, "", positionId);
        }
    }
    /***
     * 判断目标应用是否安装。
     * @param context Context
     * @param packageName 目标包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Returns false without a lookup for a null context or an empty name. A missing package is
        // logged and also returns false, so callers never see NameNotFoundException.
        boolean installed = false;
        PackageInfo packageInfo = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                String message = StringDecoder2.decodeBytes(new byte[]{}, 26) + packageName + StringDecoder.decodeBytes(new byte[]{}, 101);
                LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 38), message);
            }
            if (packageInfo != null) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Does nothing unless the ad has material info. The URL gets parameters filled in and a
     * timestamp appended, then it is started in a fixed package. On failure the same ad is passed
     * to handleDeepLinkFallback, so a bad material URL still gets the package-based attempt.
     */
    private static void launchWithReplacedUrl(Context context, AdItem adItem, boolean buttonTriggered, String positionId, int slot) {
        if (adItem != null && adItem.getMaterialInfo() != null) {
            String url = adItem.getMaterialInfo().getUrl();
            // urlType 1 selects one placeholder and replacement pair. Any other value selects the
            // other pair, and buttonTriggered picks which replacement value is used within each
            // pair.
            if ((adItem.getMaterialInfo() == null ? 0 : adItem.getMaterialInfo().getUrlType()) != 1) {
                String replacement = buttonTriggered ? StringDecoder.decodeBytes(new byte[]{-118}, 187) : StringDecoder.decodeBytes(new byte[]{-6}, 202);
                // replaceAll treats its first argument as a regular expression, and treats $ and \
                // in the replacement as special characters.
                url = url.replaceAll(StringDecoder2.decodeBytes(new byte[]{}, 229), replacement);
            } else {
                String replacement = buttonTriggered ? StringDecoder2.decodeBytes(new byte[]{}, 125) : StringDecoder.decodeBytes(new byte[]{}, 74);
                url = url.replaceAll(StringDecoder.decodeBytes(new byte[]{}, 19), replacement);
            }

            // The appended currentTimeMillis gives every launch URL a fresh timestamp value after
            // three fixed segments.
            String fullUrl = url + StringDecoder2.decodeBytes(new byte[]{}, 208) + StringDecoder2.decodeBytes(new byte[]{}, 196) + StringDecoder.decodeBytes(new byte[]{}, 189) + System.currentTimeMillis();

            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(fullUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(StringDecoder2.decodeBytes(new byte[]{}, 172));
                context.startActivity(intent);
                AdReporter.reportAdStatus(adItem, 2, 1, "", positionId);
            } catch (Exception exception) {
                LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 154), StringDecoder2.decodeBytes(new byte[]{}, 9), exception);
                // The exception message goes through truncate, so the reported text is at most 127
                // characters.
                AdReporter.reportAdStatus(adItem, 2, 2, truncate(exception.getMessage()), positionId);
                // Uses the ad's own download config; handleDeepLinkFallback returns silently when
                // that config is null.
                handleDeepLinkFallback(context, adItem, buttonTriggered, positionId, slot, adItem.getDownloadConfig());
            }
        }
    }

    /**
     * Launching happens in three attempts: openDeepLink with its two fixed packages, then an
     * intent with a fixed action and no package so the system may pick any handler. A report is
     * sent only when all three fail, with a type that separates ActivityNotFoundException from
     * other exceptions. An empty iReportType marks success and suppresses the report.
     */
    public static void openUrlOrFallback(Context context, String openUrl, AdItem adInfo, int posId) {
        LogUtil.logInfo(StringDecoder2.decodeBytes(new byte[]{}, 213), StringDecoder.decodeBytes(new byte[]{}, 234));
        try {
            DeepLinkUtils.openDeepLink(context, openUrl);
        } catch (Exception exception) {
            String iReportType;
            try {
                Intent intent = new Intent(StringDecoder.decodeBytes(new byte[]{}, 112));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(openUrl));
                context.startActivity(intent);
                iReportType = "";
            } catch (ActivityNotFoundException activityNotFoundException) {
                LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 218), StringDecoder.decodeBytes(new byte[]{}, 16));
                iReportType = StringDecoder2.decodeBytes(new byte[]{}, 43);
            } catch (Exception exception2) {
                String message = StringDecoder2.decodeBytes(new byte[]{}, 24) + exception2;
                LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 138), message);
                iReportType = StringDecoder.decodeBytes(new byte[]{}, 209);
            }
            if (!TextUtils.isEmpty(iReportType)) {
                AdEventReporter.reportShow(adInfo, iReportType, String.valueOf(posId));
            }
        }
    }

    /***
     * 不带备用 URL 解析物料中的 Deep Link 并尝试跳转。
     * @param context    Context
     * @param material   广告物料
     * @param backUrlInfo 落地页交互信息
     * @param positionId 广告位 ID，用于上报
     * @return 解析结果
     */
    public static JumpResult resolveBackUrl(Context context, AdItem material, BackUrlInfo backUrlInfo, int positionId) {
        // With a null fallback, the URL comes only from the image config name. If that name is
        // empty, parsing a null URL throws a runtime exception, which resolveUrlWithFallback turns
        // into code 6.
        return resolveUrlWithFallback(context, null, material, backUrlInfo, positionId);
    }

    /**
     * For example, isBitSet(5, 3) shifts 5 right by 2 to get 1, so it returns true; isBitSet(5, 2)
     * returns false.
     */
    public static boolean isBitSet(int value, int position) {
        return DeepLinkUtils.getBit(value, position) != 0;
    }

    /***
     * 启动落地页 WebActivity（mode=1）。
     * 委托给 {@link #startWebActivityWithMode}，传入 mode=1。
     */
    public static void startWebActivity(Context context, AdItem adInfo, boolean buttonTriggered, boolean closeArea, BackUrlInfo backUrlInfo, String adId, int primaryUrlAdNum, int slot, int triggerSource, boolean lateInit, String extInfo, int currentMaterial, boolean showBar) {
        // Fixes mode to 1 and forwards every other argument unchanged.
        DeepLinkUtils.startWebActivityWithMode(context, adInfo, buttonTriggered, closeArea, backUrlInfo, adId, primaryUrlAdNum, slot, triggerSource, lateInit, extInfo, currentMaterial, showBar, 1);
    }

    /***
     * 启动落地页 WebActivity，可指定 mode。
     */
    public static void startWebActivityWithMode(Context context, AdItem adInfo, boolean buttonTriggered, boolean closeArea, BackUrlInfo backUrlInfo, String adId, int primaryUrlAdNum, int slot, int triggerSource, boolean lateInit, String extInfo, int currentMaterial, boolean showBar, int mode) {
        // Builds an explicit intent for VivoADSDKWebView carrying the ad item, the placement and
        // trigger details, and the mode, each under its own fixed key. primaryUrlAdNum is only
        // logged unless the ad's source type is 9, in which case it is also sent as a string. Any
        // failure, such as a missing activity, is logged and reported through reportDeeplink with
        // the slot as text. The web activity is then not shown.
        LogUtil.logInfo(StringDecoder2.decodeBytes(new byte[]{}, 0), StringDecoder.decodeBytes(new byte[]{}, 158));
        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{53, 73, 68, 102, 116, 115, 75, 110, 121, 103, 61, 61, 10}, 133), adInfo);
            boolean hasAppName = adInfo != null && adInfo.getAppName() != null;
            // The null check keeps contains from running on a missing ad or app name.
            if (hasAppName && adInfo.getAppName().contains(WEB_URL_KEYWORD)) {
                intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 77), true);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(StringDecoder.decodeBytes(new byte[]{}, 10), slot);
            intent.putExtra(StringDecoder.decodeBytes(new byte[]{}, 103), buttonTriggered);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 199), closeArea);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 197), backUrlInfo);
            intent.putExtra(StringDecoder.decodeBytes(new byte[]{}, 167), triggerSource);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{75, 85, 89, 122, 81, 83, 74, 72, 66, 110, 89, 71, 89, 119, 49, 112, 10}, 90), adId);
            intent.putExtra(StringDecoder.decodeBytes(new byte[]{89, 60, 89, 61, 98, 16, 117, 5, 106, 24, 108, 51, 80, 60, 83, 32, 69}, 55), lateInit);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{115, 100, 50, 56, 120, 98, 98, 70, 115, 100, 67, 107, 48, 97, 73, 61, 10}, 193), extInfo);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 109), currentMaterial);
            intent.putExtra(StringDecoder.decodeBytes(new byte[]{}, 12), showBar);
            intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 21), mode);
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 2), StringDecoder2.decodeBytes(new byte[]{}, 97) + primaryUrlAdNum);
            if (adInfo != null && adInfo.getSourceType() == 9) {
                intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 33), String.valueOf(primaryUrlAdNum));
            }
            context.startActivity(intent);
        } catch (Exception exception) {
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 22), StringDecoder2.decodeBytes(new byte[]{}, 237), exception);
            String slotText = String.valueOf(slot);
            AdEventReporter.reportDeeplink(adInfo, StringDecoder2.decodeBytes(new byte[]{}, 150), slotText);
        }

    }

    /**
     * Counts the ad as visible only while the screen is on and the view is shown. isShown also
     * needs every ancestor to be visible. If the PowerManager service is unavailable, the screen
     * check is skipped. Any exception gives false.
     */
    public static boolean isAdVisible(Context context, View adView) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decodeBytes(new byte[]{}, 139));
            if (powerManager != null) {
                LogUtil.logInfo(StringDecoder.decodeBytes(new byte[]{}, 248), StringDecoder2.decodeBytes(new byte[]{}, 25) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
            if (adView != null && adView.isShown()) {
                return true;
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is missing or has no launcher
     * activity; that branch reports one fixed result and sets an error type. A start exception
     * reports another result. Only a set error type triggers reportClick, so a successful start
     * sends only the reportAdModel call.
     */
    public static void launchAppByPackage(Context context, String packagename, AdItem adInfo, String iReportType, String iReportName, String positionId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
        String errorType = "";
        if (intent != null) {
            try {
                context.startActivity(intent);
                AdReporter.reportAdModel(adInfo, iReportType, iReportName, StringDecoder.decodeBytes(new byte[]{}, 213), positionId);
            } catch (Exception exception) {
                String message = "" + exception.getMessage();
                LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 111), message);
                AdReporter.reportAdModel(adInfo, iReportType, iReportName, StringDecoder2.decodeBytes(new byte[]{}, 48), positionId);
                errorType = StringDecoder2.decodeBytes(new byte[]{}, 237);
            }
        } else {
            AdReporter.reportAdModel(adInfo, iReportType, iReportName, StringDecoder.decodeBytes(new byte[]{}, 208), positionId);
            String message = StringDecoder2.decodeBytes(new byte[]{}, 165) + packagename;
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 178), message);
            errorType = StringDecoder.decodeBytes(new byte[]{}, 100);
        }
        if (!TextUtils.isEmpty(errorType)) {
            AdEventReporter.reportClick(adInfo, errorType, String.valueOf(positionId));
        }
    }

    /***
     * 通过包名的启动 Intent 打开应用，失败时静默忽略。
     */
    public static void launchApp(String packageName) {
        // Uses the global context from ContextManager. Nothing happens for a null context, an
        // empty name, a package without a launch intent, or a failed start.
        if (ContextManager.getInstance().getContext() != null && !TextUtils.isEmpty(packageName)) {
            try {
                Context context = ContextManager.getInstance().getContext();
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            } catch (Exception exception) {
                // 启动失败时忽略
            }
        }
    }

    /***
     * 根据 getMaxShowCount 的类型分发：1 打开落地页，2 通过 URL 打开，其余情况上报。
     */
    public static void dispatchByActionType(Context context, AdItem adInfo, boolean buttonTriggered, BackUrlInfo backUrlInfo, String adId, int primaryUrlAdNum, int slot, int triggerSource) {
        // adInfo must be non-null because it is read right away. The value of getMaxShowCount
        // chooses the action: 1 opens the web activity with fixed defaults (no close area, no late
        // init, empty extInfo, material -1, no bar), 2 opens the app name as a URL, and anything
        // else only reports.
        String message = StringDecoder2.decodeBytes(new byte[]{}, 203) + adInfo.getMaxShowCount();
        LogUtil.logInfo(StringDecoder.decodeBytes(new byte[]{}, 121), message);
        int deeplinkType = adInfo.getMaxShowCount();
        switch (deeplinkType) {
            case 1: {
                DeepLinkUtils.startWebActivity(context, adInfo, buttonTriggered, false, backUrlInfo, adId, primaryUrlAdNum, slot, triggerSource, false, "", -1, false);
                break;
            }
            case 2: {
                DeepLinkUtils.openUrlOrFallback(context, adInfo.getAppName(), adInfo, slot);
                break;
            }
            default: {
                String slotText = String.valueOf(slot);
                AdEventReporter.reportDeeplink(adInfo, StringDecoder2.decodeBytes(new byte[]{}, 158), slotText);
            }
        }
    }

    /***
     * 处理 Deep Link 跳转：有素材 URL 时替换参数后打开，否则走 {@link #handleDeepLinkFallback}。
     */
    public static void handleDeepLink(Context context, AdItem adInfo, boolean buttonTriggered, String adId, int slot) {
        // A null ad or download config ends the call with no report. A non-empty material URL goes
        // to launchWithReplacedUrl, which can still reach handleDeepLinkFallback on failure.
        // Otherwise the fallback runs directly.
        if (adInfo == null || adInfo.getDownloadConfig() == null) {
            return;
        }
        DownloadConfig adPayload = adInfo.getDownloadConfig();
        if (adInfo.getMaterialInfo() != null && !TextUtils.isEmpty(adInfo.getMaterialInfo().getUrl())) {
            DeepLinkUtils.launchWithReplacedUrl(context, adInfo, buttonTriggered, adId, slot);
        } else {
            DeepLinkUtils.handleDeepLinkFallback(context, adInfo, buttonTriggered, adId, slot, adPayload);
        }
    }

    /**
     * Calls dispatchByActionType without reporting when a fixed package is not installed.
     * Otherwise it sends that package a URI holding the download link, plus a map of launch
     * parameters as an extra. A failure reports through reportDeeplink and then dispatches; a
     * success registers the link with ForegroundMonitor.
     */
    private static void handleDeepLinkFallback(Context context, AdItem adInfo, boolean buttonTriggered, String adId, int slot, DownloadConfig adPayload) {
        if (adPayload == null || adInfo == null) {
            return;
        }
        String errorType;
        if (!DeepLinkUtils.isPackageInstalled(context, StringDecoder2.decodeBytes(new byte[]{}, 28))) {
            DeepLinkUtils.dispatchByActionType(context, adInfo, false, null, adId, -1, slot, 1);
            return;
        }
        String recent = adPayload.getLink();
        try {
            Intent homeIntent = new Intent();
            // The download link travels as a query parameter, so Uri.Builder encodes it rather
            // than it being concatenated raw.
            Uri uri = new Uri.Builder().scheme(StringDecoder.decodeBytes(new byte[]{}, 131)).authority(StringDecoder2.decodeBytes(new byte[]{}, 254)).appendQueryParameter(StringDecoder2.decodeBytes(new byte[]{}, 39), recent).build();
            homeIntent.setPackage(StringDecoder2.decodeBytes(new byte[]{}, 223));
            homeIntent.setData(uri);
            HashMap<String, String> params = new HashMap<>();
            // The map is sent as one Serializable extra. The receiving app reads each parameter by
            // its key.
            params.put(StringDecoder.decodeBytes(new byte[]{}, 14), String.valueOf(adPayload.getDuration()));
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 139), String.valueOf(buttonTriggered));
            params.put(StringDecoder.decodeBytes(new byte[]{}, 43), StringDecoder.decodeBytes(new byte[]{}, 118));
            params.put(StringDecoder.decodeBytes(new byte[]{}, 108), String.valueOf(6100));
            if (!TextUtils.isEmpty(adPayload.getPackageName())) {
                params.put(StringDecoder.decodeBytes(new byte[]{}, 156), adPayload.getPackageName());
            }
            // The description is the default JSON source for the payload.
            String pkg = adPayload.getDescription();
            AdConfig aConf = adInfo.getTrackConfig();
            if (aConf != null) {
                int ls = aConf.getLimitSize();
                // Button clicks with limitSize 1 and non-button triggers with limitSize 0 use the
                // icon instead. Every other combination, or a null track config, keeps the
                // description.
                if (buttonTriggered && ls == 1) {
                    pkg = adPayload.getIcon();
                } else if (!buttonTriggered && ls == 0) {
                    pkg = adPayload.getIcon();
                }
            }
            params.put(StringDecoder.decodeBytes(new byte[]{}, 104), DeepLinkUtils.buildJsonPayload(pkg));
            params.put(StringDecoder.decodeBytes(new byte[]{}, 67), adPayload.getSource());
            // One timestamp is read once and stored under two keys, so both values match exactly.
            long sysTime = System.currentTimeMillis();
            params.put(StringDecoder.decodeBytes(new byte[]{}, 167), String.valueOf(sysTime));
            params.put(StringDecoder.decodeBytes(new byte[]{}, 213), String.valueOf(sysTime));
            String extra = adInfo.getExtraInfo();
            if (!TextUtils.isEmpty(extra)) {
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 145), extra);
            }
            homeIntent.putExtra(StringDecoder.decodeBytes(new byte[]{}, 78), params);
            // Resolving before starting moves the missing-handler case into the else branch, so
            // only unexpected errors reach the catch. Both cases still report and dispatch.
            boolean resolvable = context.getPackageManager().resolveActivity(homeIntent, 0) != null;
            if (resolvable) {
                context.startActivity(homeIntent);
                // These steps run only after a successful start. The link is queued as a pending
                // page for ForegroundMonitor, and the extra info is recorded only when non-empty.
                ForegroundMonitor.getInstance().registerReceiver();
                ForegroundMonitor.getInstance().addPendingPage(recent);
                AdReporter.reportAdStatus(adInfo, 1, 1, "", adId);
                if (!TextUtils.isEmpty(extra)) {
                    LaunchRecorder.getInstance().record(extra);
                }
                errorType = "";
            } else {
                errorType = StringDecoder2.decodeBytes(new byte[]{}, 223);
                DeepLinkUtils.dispatchByActionType(context, adInfo, false, null, adId, -1, slot, 1);
            }
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 72), StringDecoder.decodeBytes(new byte[]{}, 71), e);
            errorType = StringDecoder2.decodeBytes(new byte[]{}, 31);
            DeepLinkUtils.dispatchByActionType(context, adInfo, false, null, adId, -1, slot, 1);
        }
        // A non-empty errorType means a failure path ran; a success sets it to "".
        if (!TextUtils.isEmpty(errorType)) {
            AdEventReporter.reportDeeplink(adInfo, errorType, String.valueOf(slot));
        }
    }

    /**
     * appName is appended to a fixed prefix as is, not URL-encoded, unlike in resolveUrlResult.
     * Returns true once the start call returns. Returns false and reports status type 1 with code
     * 2 on any exception.
     */
    public static boolean openUriDirect(Context context, AdItem material, String appName, String positionId) {
        try {
            String uriText = StringDecoder.decodeBytes(new byte[]{}, 126) + appName;
            String action = StringDecoder.decodeBytes(new byte[]{}, 56);
            Uri uri = Uri.parse(uriText);
            Intent intent = new Intent(action, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            AdReporter.reportAdStatus(material, 1, 2, DeepLinkUtils.truncate(exception.getMessage()), positionId);
            return false;
        }
    }

    /**
     * Follows the same checks as resolveUrlWithFallback but reports through the callback. The URL
     * always comes from the image config name, so material and its image config must be non-null.
     * Codes: 1 parse failure, 2 app installed but nothing resolves, 3 not installed, 6 no scheme
     * or host, 5 not started, 4 start exception. Only URISyntaxException is caught while parsing,
     * so a runtime parse error leaves the method.
     */
    public static void handleIntentUri(Context context, AdItem material, BackUrlInfo backUrlInfo, JumpCallback callback, int posId) {
        Intent intent;
        String errorType = "";
        String url = material.getImageConfig().getName();
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            restrictToBrowsable(intent);
        } catch (URISyntaxException e) {
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 17), StringDecoder2.decodeBytes(new byte[]{}, 33), e);
            intent = null;
            callback.onError(1, StringDecoder.decodeBytes(new byte[]{}, 109));
            errorType = StringDecoder2.decodeBytes(new byte[]{}, 245);
        }
        if (intent != null) {
            // The placeholder-filled string is only used for the scheme-to-package lookup. The
            // intent itself keeps the data parsed from the original URL.
            String backUrlReplaced = DeepLinkUtils.replaceBackUrlPlaceholders(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                String scheme = "";
                String host = "";
                Uri data = intent.getData();
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }
                // With both scheme and host present, installation of the ad's title package
                // separates code 2 from code 3. Without them the URI is treated as malformed,
                // giving code 6.
                boolean hasSchemeAndHost = !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host);
                if (hasSchemeAndHost) {
                    if (DeepLinkUtils.isPackageInstalled(context, AdInfoUtils.getAdTitle(material))) {
                        callback.onError(2, StringDecoder2.decodeBytes(new byte[]{}, 111));
                        errorType = StringDecoder.decodeBytes(new byte[]{}, 106);
                    } else {
                        callback.onError(3, StringDecoder.decodeBytes(new byte[]{}, 114));
                        errorType = StringDecoder.decodeBytes(new byte[]{}, 47);
                    }
                } else {
                    callback.onError(6, StringDecoder2.decodeBytes(new byte[]{}, 228));
                    errorType = StringDecoder2.decodeBytes(new byte[]{}, 176);
                }
                LogUtil.logInfo(StringDecoder.decodeBytes(new byte[]{}, 50), StringDecoder.decodeBytes(new byte[]{}, 178));
            } else {
                String packageName = DeepLinkUtils.getPackageForScheme(backUrlReplaced);
                if (intent != null && !TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }

                putAdSignature(intent, material);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil.logInfo(StringDecoder.decodeBytes(new byte[]{}, 226), StringDecoder2.decodeBytes(new byte[]{}, 167));
                try {
                    // A context that is not an Activity throws ClassCastException here. The catch
                    // turns it into code 4.
                    Activity act = (Activity) context;
                    // startActivityIfNeeded with request code -1 returns false when no new
                    // activity is needed, because the caller would handle the intent itself. That
                    // case becomes code 5.
                    boolean started = act.startActivityIfNeeded(intent, -1);
                    if (started) {
                        callback.onSuccess();
                    } else {
                        callback.onError(5, StringDecoder.decodeBytes(new byte[]{}, 204));
                        errorType = StringDecoder2.decodeBytes(new byte[]{}, 149);
                        LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 168), StringDecoder2.decodeBytes(new byte[]{}, 99));
                    }
                } catch (Exception exception) {
                    callback.onError(4, StringDecoder2.decodeBytes(new byte[]{}, 131));
                    errorType = StringDecoder2.decodeBytes(new byte[]{}, 86);
                    LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 194), StringDecoder2.decodeBytes(new byte[]{}, 164), exception);
                }
            }
        }
        if (!TextUtils.isEmpty(errorType)) {
            AdEventReporter.reportDownload(material, errorType, String.valueOf(posId));
        }
    }

    /**
     * A null ad or empty app name returns code 6 at once. Otherwise the app name is URL-encoded
     * with a fixed charset and appended to a fixed prefix to form the fallback URL. A non-empty
     * image config name still takes precedence over it. Any exception is logged and the JumpResult
     * built at the start is returned.
     */
    public static JumpResult resolveUrlResult(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int posId) {
        JumpResult jumpResult = new JumpResult();
        try {
            String appName;
            if (adItem == null || TextUtils.isEmpty(appName = adItem.getAppName())) {
                jumpResult.success = false;
                jumpResult.code = 6;
                jumpResult.message = StringDecoder.decodeBytes(new byte[]{}, 193);
                return jumpResult;
            }
            String encodedAppName = URLEncoder.encode(appName, StringDecoder2.decodeBytes(new byte[]{}, 230));
            String uri = StringDecoder.decodeBytes(new byte[]{}, 118).concat(encodedAppName);
            jumpResult = DeepLinkUtils.resolveUrlWithFallback(context, uri, adItem, backUrlInfo, posId);
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 155), StringDecoder.decodeBytes(new byte[]{}, 98), e);
        }
        return jumpResult;
    }

    /**
     * adInfo must be non-null. Only a failed parse, an unresolvable intent or a failed start
     * changes the result and sends a reportDownload. A started activity returns the result exactly
     * as constructed, with no report.
     */
    public static JumpResult resolveUrlWithFallback(Context context, String fallbackUrl, AdItem adInfo, BackUrlInfo backUrlInfo, int posId) {
        String errorType = "";
        AdNameCount imageCount = adInfo.getImageConfig();
        String url = fallbackUrl;
        if (imageCount != null && !TextUtils.isEmpty(imageCount.getName())) {
            url = imageCount.getName();
        }

        Intent intent = null;
        JumpResult result = new JumpResult();
        try {
            // URI_INTENT_SCHEME accepts the intent: syntax, which can carry action, component and
            // extras. restrictToBrowsable then narrows what the parsed intent may reach.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            restrictToBrowsable(intent);
        } catch (URISyntaxException | RuntimeException e) {
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 168), StringDecoder2.decodeBytes(new byte[]{}, 54), e);
            errorType = StringDecoder2.decodeBytes(new byte[]{}, 102);
            result.success = false;
            result.code = 6;
            result.message = StringDecoder.decodeBytes(new byte[]{}, 150);
        } catch (Exception ignored) {
            // 其他解析异常不做处理
        }
        if (intent != null) {
            // Back-URL placeholders are filled before the package lookup, so the scheme comes from
            // the substituted string.
            url = DeepLinkUtils.replaceBackUrlPlaceholders(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                LogUtil.logInfo(StringDecoder2.decodeBytes(new byte[]{}, 95), StringDecoder2.decodeBytes(new byte[]{}, 69));
                result.success = false;
                String scheme = "";
                String host = "";
                Uri data = intent.getData();
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }
                boolean hasSchemeAndHost = !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host);
                if (hasSchemeAndHost) {
                    boolean installed = DeepLinkUtils.isPackageInstalled(context, AdInfoUtils.getAdTitle(adInfo));
                    if (installed) {
                        result.code = 2;
                        result.message = StringDecoder.decodeBytes(new byte[]{}, 247);
                        errorType = StringDecoder2.decodeBytes(new byte[]{}, 196);
                    } else {
                        result.code = 3;
                        result.message = StringDecoder.decodeBytes(new byte[]{}, 115);
                        errorType = StringDecoder.decodeBytes(new byte[]{}, 207);
                    }
                } else {
                    result.code = 6;
                    result.message = StringDecoder.decodeBytes(new byte[]{}, 156);
                    errorType = StringDecoder.decodeBytes(new byte[]{}, 250);
                }
            } else {
                // An empty package name leaves the intent unpinned, letting any browsable handler
                // receive it.
                String packageName = DeepLinkUtils.getPackageForScheme(url);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                // The signature extra must be attached before the start, since it travels inside
                // the intent.
                putAdSignature(intent, adInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil.logInfo(StringDecoder.decodeBytes(new byte[]{}, 227), StringDecoder.decodeBytes(new byte[]{}, 1));
                try {
                    Activity act = (Activity) context;
                    boolean started = act.startActivityIfNeeded(intent, -1);
                    if (started) {
                        return result;
                    }
                    result.success = false;
                    result.code = 5;
                    result.message = StringDecoder.decodeBytes(new byte[]{}, 219);
                    errorType = StringDecoder.decodeBytes(new byte[]{}, 183);
                    LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 128), StringDecoder.decodeBytes(new byte[]{}, 232));
                } catch (Exception exception) {
                    result.success = false;
                    result.code = 4;
                    result.message = StringDecoder.decodeBytes(new byte[]{}, 20);
                    errorType = StringDecoder2.decodeBytes(new byte[]{}, 217);
                    LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 10), StringDecoder2.decodeBytes(new byte[]{}, 200), exception);
                }
            }
        }
        if (!TextUtils.isEmpty(errorType)) {
            AdEventReporter.reportDownload(adInfo, errorType, String.valueOf(posId));
        }
        return result;
    }

    /**
     * Returns url unchanged when it is null, lacks a fixed marker, or there is no back URL. The
     * back URL gets a fixed suffix unless it already contains a fixed substring. It is then
     * URL-encoded so it survives as one query value, and put in place of a placeholder. An
     * encoding failure is logged and keeps the original url.
     */
    private static String replaceBackUrlPlaceholders(String url, BackUrlInfo backUrlInfo) {
        String result = url;
        if (url == null || !url.contains(StringDecoder2.decodeBytes(new byte[]{}, 94)) || backUrlInfo == null || TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
            return result;
        }
        try {
            String encodedBackUrl;
            if (backUrlInfo.getBackUrl().contains(StringDecoder2.decodeBytes(new byte[]{}, 66))) {
                encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl(), StringDecoder2.decodeBytes(new byte[]{}, 161));
            } else {
                encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl() + StringDecoder2.decodeBytes(new byte[]{}, 255), StringDecoder.decodeBytes(new byte[]{}, 85));
            }
            result = url.replace(StringDecoder2.decodeBytes(new byte[]{107, 99, 54, 77, 122, 89, 55, 70, 107, 77, 75, 79, 48, 89, 52, 61, 10}, 206), encodedBackUrl);
        } catch (UnsupportedEncodingException exception) {
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 216), StringDecoder.decodeBytes(new byte[]{}, 224), exception);
        }
        // The button name is cut with StringUtils.truncate to length 10, then URL-encoded into its
        // placeholder. It is only replaced when the result contains a marker and a button name
        // exists.
        if (result.contains(StringDecoder2.decodeBytes(new byte[]{}, 250)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
            try {
                String encodedBtn = URLEncoder.encode(StringUtils.truncate(backUrlInfo.getBtnName(), 10), StringDecoder.decodeBytes(new byte[]{}, 245));
                result = result.replace(StringDecoder2.decodeBytes(new byte[]{47, 54, 68, 105, 116, 118, 105, 110, 54, 97, 106, 108, 111, 80, 43, 103, 10}, 160), encodedBtn);
            } catch (Exception exception) {
                LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 59), StringDecoder2.decodeBytes(new byte[]{}, 56), exception);
            }
        }
        return result;
    }

    /***
     * 将广告标识的摘要写入 Intent 附加参数。
     */
    public static void putAdSignature(Intent intent, AdItem adInfo) {
        // The signature is the hex digest of the ad UUID, a fixed separator and the token. A null
        // ad, or a missing digest algorithm, leaves the intent without this extra.
        if (adInfo != null) {
            try {
                String signature = DigestUtil.toHexDigest(adInfo.getAdUuid() + StringDecoder2.decodeBytes(new byte[]{}, 130) + adInfo.getToken());
                intent.putExtra(StringDecoder.decodeBytes(new byte[]{}, 96), signature);
            } catch (java.security.NoSuchAlgorithmException e) {
                // no digest, no signature
            }
        }
    }

    /**
     * CATEGORY_BROWSABLE limits matches to activities that declare the browsable category.
     * Clearing the component and selector stops a parsed intent: URI from naming a target
     * directly, so resolution goes through intent filters.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }

    /**
     * A null or empty source is returned as is. Anything longer than 128 characters is cut to its
     * first 127. For example, a 200-character message becomes 127 characters, and one of exactly
     * 128 is kept whole.
     */
    private static String truncate(String source) {
        String result = source;
        if (!TextUtils.isEmpty(result) && result.length() > 128) {
            result = result.substring(0, 127);
        }
        return result;
    }
}
