/*
 * Turns one ad click into an action and returns an int code for the caller. Depending on the ad,
 * that action is launching an installed app, opening a back URL or web URL, starting a backup
 * intent, queueing a download in CacheManager, showing a confirm dialog, or dispatching to a page
 * through DeepLinkUtils. handleClickFull is the central switch: in-app track mode is checked
 * first, then canOpenDirectly, then the ad mode picks a handler. Most handlers try resolveBackUrl
 * when the image config count is 1, report the outcome, and fall through to a download or dispatch
 * path on failure. The download paths share CacheManager's singleton state through hasCache,
 * isPending and cacheAd, and any dialog work is handed to the main thread.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.ad.model.KeyValuePair;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.cache2.DownloadCacheUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.SessionManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.ConfirmDialog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import guard.util.util.text.text.StringDecoder;
import guard.util.util.text.text.UsageTracker;

/**
 * Every member is static and nothing is stored here; all shared state lives in the CacheManager,
 * SessionManager and ContextManager singletons it calls.
 */
public class AdClickRouter {

    /**
     * Passes -1 for both buttonCode and actionType with no callback, so any later mapResultCode
     * call on that button code yields page type -1.
     */
    public static int handleClick(Context context, AdItem ad, boolean isVideo, boolean isRealClick, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission) {
        return handleClickFull(context, ad, isVideo, isRealClick, -1, -1, clickContent, contentId, info, triggerPoint, retransmission, null);
    }

    /**
     * Handles in-app mode and the branch where the SystemUtils device check fails. When the back
     * URL opens, it reports action status 0 and keeps the initial code 1. When the back URL fails,
     * or is never tried, it hands off to handleDownloadClickWithListener with a fallback page type
     * of 1, so a missing download config gives 1.
     */
    private static int handleClickWithCallback(Context context, AdItem ad, boolean isVideo, boolean isRealClick, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission, ClickCallback callback) {
        AdNameCount image = ad.getImageConfig();
        int closeCode = 1;
        // The back URL is tried only when the image config exists and its count is exactly 1; a
        // null config or any other count skips straight to the download handler.
        if (image != null && 1 == image.getCount()) {
            JumpResult jumpResult = DeepLinkUtils.resolveBackUrl(context, ad, info, triggerPoint);
            if (jumpResult.success) {
                AdReportUtil.reportAdAction(ad, 0, 0, "", clickContent, buttonCode, actionType, contentId);
            } else {
                int downloadCode = jumpResult.code;
                String des = jumpResult.message;
                // Failure is reported with status 1 plus the jump's own code and message before
                // the download handler runs, so the report is sent even if that handler then
                // succeeds.
                AdReportUtil.reportAdAction(ad, 1, downloadCode, des, clickContent, buttonCode, actionType, contentId);
                // For example, buttonCode 3 becomes page type 2 here; buttonCode -1 from the short
                // overloads becomes -1.
                int pageType = mapResultCode(buttonCode);
                closeCode = handleDownloadClickWithListener(context, ad, clickContent, retransmission, triggerPoint, pageType, 1, info, isVideo, callback, isRealClick);
            }
        } else {
            int pageType = mapResultCode(buttonCode);
            closeCode = handleDownloadClickWithListener(context, ad, clickContent, retransmission, triggerPoint, pageType, 1, info, isVideo, callback, isRealClick);
        }
        return closeCode;
    }

    /**
     * Same as the full dispatcher without a callback, so no fallback can be intercepted or
     * redirected.
     */
    public static int handleClickFull(Context context, AdItem ad, boolean isVideo, boolean isRealClick, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission) {
        return handleClickFull(context, ad, isVideo, isRealClick, buttonCode, actionType, clickContent, contentId, info, triggerPoint, retransmission, null);
    }

    /**
     * Order matters: in-app track mode wins over everything, so an in-app ad never goes through
     * the direct-open branch even when canOpenDirectly would hold. The direct-open branch always
     * returns 0. Otherwise getAdMode picks the handler: 1, 2/5/6/12, 8, 9, 10 and 11 each have a
     * path, and any other mode falls through and returns -1 without acting.
     */
    public static int handleClickFull(Context context, AdItem ad, boolean isVideo, boolean isRealClick, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission, ClickCallback callback) {
        // The log text is built before the null check and only appends isRealClick, so logging
        // does not touch the ad.
        String logMessage = StringDecoder.pageConfig(new byte[]{}, 137) + isRealClick;
        LogUtil.logInfo(UsageTracker.decodeBytes(new byte[]{}, 20), logMessage);
        int closeCode = -1;
        // A null ad returns -1 with nothing reported, opened or cached.
        if (ad == null) {
            return -1;
        }
        if (ad.getTrackConfig() != null && ad.getTrackConfig().isInAppMode()) {
            closeCode = handleClickWithCallback(context, ad, isVideo, isRealClick, buttonCode, actionType, clickContent, contentId, info, triggerPoint, retransmission, callback);
        } else if (canOpenDirectly(context, ad, isVideo)) {
            // Launching here does not wait for or inspect any result; the 0 is set
            // unconditionally.
            DeepLinkUtils.launchWithParams(context, ad, clickContent);
            closeCode = 0;
        } else {
            int adType = ad.getAdMode();
            if (adType == 1) {
                closeCode = handleFallbackClick(context, ad, buttonCode, actionType, clickContent, contentId, info, triggerPoint, retransmission);
            } else if (adType == 2 || adType == 5 || adType == 6 || adType == 12) {
                closeCode = handleVivoPhoneClick(context, ad, isVideo, isRealClick, buttonCode, actionType, clickContent, contentId, info, -1, triggerPoint, retransmission, callback);
            } else if (adType == 8) {
                closeCode = handleAppDownloadClick(context, ad, buttonCode, actionType, clickContent, contentId, info, -1, triggerPoint);
            } else if (adType == 9) {
                closeCode = handleIntentClick(context, ad, buttonCode, clickContent, triggerPoint, retransmission);
            } else if (adType == 10) {
                closeCode = handleNativeClick(context, ad, isRealClick, triggerPoint, retransmission, buttonCode, info, clickContent);
            } else if (adType == 11) {
                closeCode = launchTargetApp(context, ad, buttonCode, actionType, clickContent, contentId, info, triggerPoint, retransmission);
            }
        }
        return closeCode;
    }

    /**
     * Used only for ad mode 11. With no promo pair, resultCode stays 0, so nothing is reported or
     * dispatched and 0 is returned. Otherwise the session checks run in order and the first
     * failure sets the code: 1 for an invalid session, 3 for a session not ready, 2 for an empty
     * key, and 4 when tryConsume fails. Only a successful tryConsume returns 1.
     */
    private static int launchTargetApp(Context context, AdItem ad, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission) {
        int resultCode = 0;
        String desc = "";
        KeyValuePair pair = ad.getPromoConfig();
        if (pair != null) {
            SessionManager sm = SessionManager.getInstance(context);
            if (!sm.isSessionValid(ad.getSessionId())) {
                desc = StringDecoder.pageConfig(new byte[]{}, 20);
                resultCode = 1;
            } else if (!sm.isReady()) {
                desc = StringDecoder.pageConfig(new byte[]{}, 113);
                resultCode = 3;
            } else if (TextUtils.isEmpty(pair.key)) {
                desc = UsageTracker.decodeBytes(new byte[]{}, 70);
                resultCode = 2;
            } else {
                try {
                    // An activity is started only on API level 29; on every other level nothing is
                    // launched before tryConsume. Any exception is logged and swallowed so the
                    // consume step still runs; that includes the NullPointerException from
                    // getComponent when getLaunchIntentForPackage finds no launch intent.
                    if (Build.VERSION.SDK_INT == 29) {
                        Intent startupIntent = context.getPackageManager().getLaunchIntentForPackage(UsageTracker.decodeBytes(new byte[]{}, 39));
                        Intent intent = new Intent(UsageTracker.decodeBytes(new byte[]{}, 64));
                        intent.addCategory(StringDecoder.pageConfig(new byte[]{}, 61));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(startupIntent.getComponent());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    String errorInfo = e.getMessage();
                    LogUtil.logWarn(UsageTracker.decodeBytes(new byte[]{}, 184), errorInfo);
                }
                // Success depends only on tryConsume, not on whether the activity above started.
                if (sm.tryConsume(pair)) {
                    AdReporter.reportAdDelayed(ad, 0, 0, "", clickContent, buttonCode, actionType, contentId);
                    return 1;
                }
                desc = UsageTracker.decodeBytes(new byte[]{}, 6);
                resultCode = 4;
            }
        }
        // For example, an empty pair key gives resultCode 2: failure is reported with 2 and the
        // decoded description, the click is dispatched with mapResultCode(buttonCode), and the
        // method still returns 0.
        if (resultCode != 0) {
            AdReporter.reportAdDelayed(ad, 1, resultCode, desc, clickContent, buttonCode, actionType, contentId);
            DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, mapResultCode(buttonCode), triggerPoint, retransmission);
        }
        return 0;
    }

    /**
     * Ad mode 1 path; it delegates entirely, so its result is 1 only when the back URL opens and 0
     * otherwise.
     */
    private static int handleFallbackClick(Context context, AdItem ad, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission) {
        return handleNonVivoClick(context, ad, buttonCode, actionType, clickContent, contentId, info, true, triggerPoint, retransmission);
    }

    /**
     * Same as handleClick but forwards the callback, which can intercept or replace the fallback
     * dispatch in the download and landing paths.
     */
    public static int handleClickWithListener(Context context, AdItem ad, boolean isVideo, boolean isRealClick, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission, ClickCallback callback) {
        return handleClickFull(context, ad, isVideo, isRealClick, -1, -1, clickContent, contentId, info, triggerPoint, retransmission, callback);
    }

    /**
     * When deeplinkResult is 1, an installed package is launched (returns 1), or a package with a
     * cache entry gets the non-click confirm flow (returns 5); if neither holds, it returns -1.
     * Any other deeplinkResult runs handleDownloadAction with page type -1 and discards that
     * result, so the method returns -1. A null ad or download config also returns -1.
     */
    public static int handleDeeplinkClick(Context context, AdItem ad, int deeplinkResult, String clickContent, int triggerPoint, int retransmission) {
        int closeCode = -1;
        if (ad != null && ad.getDownloadConfig() != null) {
            DownloadConfig download = ad.getDownloadConfig();
            String pkg = download.getPackageName();
            if (deeplinkResult == 1) {
                if (DeepLinkUtils.isPackageInstalled(context, pkg)) {
                    DeepLinkUtils.launchAppByPackage(context, pkg, ad, clickContent, String.valueOf(triggerPoint), String.valueOf(retransmission));
                    closeCode = 1;
                } else if (CacheManager.getInstance().hasCache(pkg)) {
                    // With isClick false, showConfirmDialog shows no dialog; it only posts a
                    // cacheAd call with flag 0 and a code-0 report to the main thread.
                    showConfirmDialogDefault(context, ad, download);
                    closeCode = 5;
                }
            } else {
                handleDownloadAction(context, ad, clickContent, triggerPoint, retransmission, -1);
            }
        }
        return closeCode;
    }

    /**
     * Maps button codes 1, 3 and 4 to page types 1, 2 and 3; every other value, including 2 and
     * -1, maps to -1.
     */
    private static int mapResultCode(int buttonCode) {
        if (buttonCode == 1) {
            return 1;
        }
        if (buttonCode == 3) {
            return 2;
        }
        if (buttonCode == 4) {
            return 3;
        }
        return -1;
    }

    /**
     * Success reports status 3/1 with an empty message and returns 1. Failure reports status 3/2
     * with the jump message, dispatches with a page type from mapResultCode applied to its
     * actionType parameter, and returns 0.
     */
    private static int handleNativeClick(Context context, AdItem ad, boolean isVideo, int jumpType, int buttonCode, int actionType, BackUrlInfo info, String clickContent) {
        int closeCode = 1;
        JumpResult jumpResult = DeepLinkUtils.resolveUrlResult(context, ad, info, jumpType);
        if (jumpResult.success) {
            AdReporter.reportAdStatus(ad, 3, 1, "", clickContent);
        } else {
            AdReporter.reportAdStatus(ad, 3, 2, jumpResult.message, clickContent);
            int pageType = mapResultCode(actionType);
            DeepLinkUtils.dispatchByActionType(context, ad, isVideo, info, clickContent, pageType, jumpType, buttonCode);
            closeCode = 0;
        }
        return closeCode;
    }

    /**
     * Checks run in priority order. An installed app wins and returns 1. Next, a back URL is tried
     * when the image count is 1, returning 3 on success. Otherwise the code is -1. Any -1 is
     * turned into a dispatch and 0 when the ad has a non-empty app name, so -1 reaches the caller
     * only when the app name is empty.
     */
    public static int handleIntentClick(Context context, AdItem ad, int buttonCode, String clickContent, int triggerPoint, int retransmission) {
        int closeCode;
        DownloadConfig download = ad.getDownloadConfig();
        AdNameCount image = ad.getImageConfig();
        // The installed-app check and launch use the download config's tag, not its package name.
        if (download != null && DeepLinkUtils.isPackageInstalled(context, download.getTag())) {
            DeepLinkUtils.launchAppByPackage(context, download.getTag(), ad, clickContent, String.valueOf(retransmission), String.valueOf(triggerPoint));
            closeCode = 1;
        } else if (image != null && image.getCount() == 1) {
            // No BackUrlInfo is passed here, unlike the other back-URL attempts, which forward the
            // caller's info.
            JumpResult jumpResult = DeepLinkUtils.resolveBackUrl(context, ad, null, triggerPoint);
            if (jumpResult != null && jumpResult.success) {
                AdReporter.reportAdStatus(ad, 2, 1, "", clickContent);
                closeCode = 3;
            } else {
                String des = jumpResult.message;
                AdReporter.reportAdStatus(ad, 2, 2, des, clickContent);
                closeCode = -1;
            }
        } else {
            closeCode = -1;
        }
        // For example, an empty app name after a failed back URL returns -1 with only the status
        // 2/2 report sent.
        if (closeCode == -1 && !TextUtils.isEmpty(ad.getAppName())) {
            int pageType = mapResultCode(buttonCode);
            DeepLinkUtils.dispatchByActionType(context, ad, false, null, clickContent, pageType, triggerPoint, retransmission);
            closeCode = 0;
        }
        return closeCode;
    }

    /**
     * Handles ad modes 2, 5, 6 and 12. On a device that passes the SystemUtils check, it tries the
     * back URL first when the image count is 1 and otherwise goes to handleFallbackAction. On
     * other devices, the whole click goes through handleClickWithCallback. The initial 1 is
     * returned unchanged only when the back URL opens.
     */
    private static int handleVivoPhoneClick(Context context, AdItem ad, boolean isVideo, boolean isRealClick, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission, int fallbackPageType, ClickCallback callback) {
        int closeCode = 1;
        AdNameCount image = ad.getImageConfig();
        if (SystemUtils.isVivoPhone()) {
            if (image != null && 1 == image.getCount()) {
                JumpResult jumpResult = DeepLinkUtils.resolveBackUrl(context, ad, info, retransmission);
                if (jumpResult.success) {
                    AdReportUtil.reportAdAction(ad, 0, 0, "", clickContent, buttonCode, actionType, contentId);
                } else {
                    int downloadCode = jumpResult.code;
                    String des = jumpResult.message;
                    AdReportUtil.reportAdAction(ad, 1, downloadCode, des, clickContent, buttonCode, actionType, contentId);
                    // Only the failed-jump branch reports status 1 before the fallback; the
                    // no-image branch below goes straight to the fallback without any action
                    // report.
                    closeCode = handleFallbackAction(context, ad, isVideo, clickContent, info, mapResultCode(buttonCode), triggerPoint, retransmission, fallbackPageType, callback);
                }
            } else {
                closeCode = handleFallbackAction(context, ad, isVideo, clickContent, info, mapResultCode(buttonCode), triggerPoint, retransmission, fallbackPageType, callback);
            }
        } else {
            closeCode = handleClickWithCallback(context, ad, isVideo, isRealClick, buttonCode, actionType, clickContent, contentId, info, retransmission, fallbackPageType, callback);
        }
        return closeCode;
    }

    /**
     * Returns 1 only when the back URL opens. Every other path dispatches through
     * dispatchByActionType with isVideo false and leaves the code at 0.
     */
    private static int handleNonVivoClick(Context context, AdItem ad, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, boolean isVideo, int triggerPoint, int retransmission) {
        int closeCode = 0;
        AdNameCount image = ad.getImageConfig();
        if (image != null && 1 == image.getCount()) {
            JumpResult jumpResult = DeepLinkUtils.resolveBackUrl(context, ad, info, triggerPoint);
            if (jumpResult.success) {
                AdReportUtil.reportAdAction(ad, 0, 0, "", clickContent, buttonCode, actionType, contentId);
                closeCode = 1;
            } else {
                int downloadCode = jumpResult.code;
                String des = jumpResult.message;
                AdReportUtil.reportAdAction(ad, 1, downloadCode, des, clickContent, buttonCode, actionType, contentId);
                int pageType = mapResultCode(buttonCode);
                DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, pageType, triggerPoint, retransmission);
            }
        } else {
            int pageType = mapResultCode(buttonCode);
            DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, pageType, triggerPoint, retransmission);
        }
        return closeCode;
    }

    /**
     * Ad mode 8 path: a successful back URL keeps code 1, and every other case goes to
     * handleIntentFallback.
     */
    private static int handleAppDownloadClick(Context context, AdItem ad, int buttonCode, int actionType, String clickContent, String contentId, BackUrlInfo info, int triggerPoint, int retransmission) {
        int closeCode = 1;
        AdNameCount image = ad.getImageConfig();
        if (image != null && 1 == image.getCount()) {
            JumpResult jumpResult = DeepLinkUtils.resolveBackUrl(context, ad, info, retransmission);
            if (jumpResult.success) {
                AdReportUtil.reportAdAction(ad, 0, 0, "", clickContent, buttonCode, actionType, contentId);
            } else {
                int downloadCode = jumpResult.code;
                String des = jumpResult.message;
                AdReportUtil.reportAdAction(ad, 1, downloadCode, des, clickContent, buttonCode, actionType, contentId);
                closeCode = handleIntentFallback(context, ad, buttonCode, actionType, clickContent, contentId, triggerPoint, retransmission);
            }
        } else {
            closeCode = handleIntentFallback(context, ad, buttonCode, actionType, clickContent, contentId, triggerPoint, retransmission);
        }
        return closeCode;
    }

    /**
     * Needs a backup config with count 1. The backup's name is parsed as the intent data URI, the
     * ad signature is added, and the activity is started; success reports event 0 and returns 1. A
     * start failure reports event 1, and a missing backup config reports nothing; both return the
     * triggerPoint argument. Reached from the mode 8 branch of handleClickFull, that argument is
     * -1, so a failed backup start returns -1 there.
     */
    private static int handleIntentFallback(Context context, AdItem ad, int buttonCode, int actionType, String clickContent, String contentId, int triggerPoint, int retransmission) {
        String desc;
        int closeCode;
        AdNameCount backup = ad.getBackupConfig();
        if (backup != null && 1 == backup.getCount()) {
            try {
                Intent intent = new Intent(StringDecoder.pageConfig(new byte[]{}, 210));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(backup.getName()));
                DeepLinkUtils.putAdSignature(intent, ad);
                context.startActivity(intent);
                AdReportUtil.reportAdEvent(ad, 0, clickContent, buttonCode, actionType, contentId);
                desc = "";
                closeCode = 1;
            } catch (Exception e) {
                desc = StringDecoder.pageConfig(new byte[]{}, 212);
                AdReportUtil.reportAdEvent(ad, 1, clickContent, buttonCode, actionType, contentId);
                closeCode = triggerPoint;
            }
        } else {
            desc = UsageTracker.decodeBytes(new byte[]{}, 163);
            closeCode = triggerPoint;
        }
        // desc is the empty literal only on success, so the install report follows only the two
        // failure paths, and only when their decoded text is non-empty.
        if (!TextUtils.isEmpty(desc)) {
            AdEventReporter.reportInstall(ad, desc, String.valueOf(retransmission));
        }
        return closeCode;
    }

    /**
     * If the package check passes, the download's package is launched, a click is reported with
     * actionType as the style, and 1 is returned; if the check passes with no download config, the
     * buttonCode argument is returned instead. If the package is not installed, a callback that
     * returns true from shouldIntercept stops all dispatching and the method returns 0.
     */
    private static int handleFallbackAction(Context context, AdItem ad, boolean isVideo, String clickContent, BackUrlInfo info, int jumpType, int buttonCode, int actionType, int triggerPoint, ClickCallback callback) {
        int closeCode = 0;
        int adType = ad.getAdMode();
        DownloadConfig download = ad.getDownloadConfig();
        // A null download config is checked as the empty package name, so isPackageInstalled is
        // always called.
        if (DeepLinkUtils.isPackageInstalled(context, download == null ? "" : download.getPackageName())) {
            if (download != null) {
                DeepLinkUtils.launchAppByPackage(context, download.getPackageName(), ad, clickContent, String.valueOf(triggerPoint), String.valueOf(actionType));
                String adstyle = String.valueOf(actionType);
                AdEventReporter.reportClick(ad, UsageTracker.decodeBytes(new byte[]{}, 114), adstyle);
                closeCode = 1;
            } else {
                closeCode = buttonCode;
            }
        } else {
            boolean isInteract = adType == 5 || adType == 6;
            if (callback == null || !callback.shouldIntercept(ad, isVideo)) {
                // Worked cases: mode 2 with isVideo false makes goVideo true and isInteract false,
                // so the second branch dispatches and returns 2. Mode 5 with isVideo true and
                // download count 1 takes the last branch, dispatches with isVideo false and
                // returns 0.
                boolean goVideo = adType == 2 || isVideo;
                if (!goVideo) {
                    DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, jumpType, actionType, triggerPoint);
                } else if (ad.getDownloadConfig() == null || ad.getDownloadConfig().getCount() != 1 || !isInteract) {
                    DeepLinkUtils.dispatchByActionType(context, ad, isVideo, info, clickContent, jumpType, actionType, triggerPoint);
                    closeCode = 2;
                } else {
                    DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, jumpType, actionType, triggerPoint);
                }
            }
        }
        return closeCode;
    }

    /**
     * Convenience form with isVideo false and no callback, so fallbacks always dispatch through
     * DeepLinkUtils.
     */
    public static int handleDownloadClick(Context context, AdItem ad, String clickContent, int triggerPoint, int retransmission, int pageType, int fallbackPageType, BackUrlInfo info, boolean isRealClick) {
        return handleDownloadClickWithListener(context, ad, clickContent, triggerPoint, retransmission, pageType, fallbackPageType, info, false, null, isRealClick);
    }

    /**
     * A null ad or download config returns fallbackPageType untouched. An installed package is
     * launched and returns 1. An enabled config is opened directly; success returns 1, and failure
     * dispatches and returns 0. Everything else goes to handleLandingClick.
     */
    public static int handleDownloadClickWithListener(Context context, AdItem ad, String clickContent, int triggerPoint, int retransmission, int pageType, int fallbackPageType, BackUrlInfo info, boolean isVideo, ClickCallback callback, boolean isRealClick) {
        if (ad == null || ad.getDownloadConfig() == null) {
            return fallbackPageType;
        }
        DownloadConfig download = ad.getDownloadConfig();
        String pkg = download.getPackageName();
        if (DeepLinkUtils.isPackageInstalled(context, pkg)) {
            DeepLinkUtils.launchAppByPackage(context, pkg, ad, clickContent, String.valueOf(triggerPoint), String.valueOf(retransmission));
            return 1;
        } else if (download.isEnabled() || Build.VERSION.SDK_INT < 24) {
            boolean openSuccess = DeepLinkUtils.openUriDirect(context, ad, pkg, clickContent);
            if (!openSuccess) {
                DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, pageType, retransmission, triggerPoint);
                return 0;
            }
            return 1;
        } else {
            return handleLandingClick(context, ad, info, clickContent, pageType, fallbackPageType, retransmission, triggerPoint, isRealClick, isVideo, callback);
        }
    }

    /**
     * True on every device that fails the SystemUtils check, whatever the ad; on devices that pass
     * it, true only when the ad's track config is in-app mode. A null ad therefore gives true only
     * on devices that fail the check.
     */
    public static boolean shouldHandleInApp(AdItem ad) {
        return !SystemUtils.isVivoPhone() || (ad != null && ad.getTrackConfig() != null && ad.getTrackConfig().isInAppMode());
    }

    /**
     * Like handleDownloadClickWithListener but with no API-level shortcut and no page dispatch: a
     * failed direct open and a disabled config both fall to the three-argument overload, which
     * caches or opens the link. A null ad or download config returns pageType.
     */
    public static int handleDownloadAction(Context context, AdItem ad, String clickContent, int triggerPoint, int retransmission, int pageType) {
        if (ad == null || ad.getDownloadConfig() == null) {
            return pageType;
        }
        DownloadConfig download = ad.getDownloadConfig();
        String pkg = download.getPackageName();
        if (DeepLinkUtils.isPackageInstalled(context, pkg)) {
            DeepLinkUtils.launchAppByPackage(context, pkg, ad, clickContent, String.valueOf(triggerPoint), String.valueOf(retransmission));
            return 1;
        } else if (download.isEnabled()) {
            boolean openSuccess = DeepLinkUtils.openUriDirect(context, ad, pkg, clickContent);
            if (!openSuccess) {
                return handleDownloadAction(context, ad, pageType);
            }
            return 1;
        } else {
            return handleDownloadAction(context, ad, pageType);
        }
    }

    /**
     * An empty link returns pageType. A visible config opens the link in a browser-style intent
     * and returns that result (4 or -1). Otherwise the cache step runs and 5 is returned even when
     * nothing was queued.
     */
    public static int handleDownloadAction(Context context, AdItem ad, int pageType) {
        if (ad == null || ad.getDownloadConfig() == null) {
            return pageType;
        }
        DownloadConfig download = ad.getDownloadConfig();
        String link = download.getLink();
        String pkg = download.getPackageName();
        if (TextUtils.isEmpty(link)) {
            return pageType;
        }
        if (download.isVisible()) {
            int openResult = openUrlIntent(context, ad, link);
            return openResult;
        }
        // The file-size check uses the application context from ContextManager, not the context
        // passed in.
        boolean matchFileSize = DownloadCacheUtils.isFileSizeMatch(ContextManager.getInstance().getContext(), pkg, download.getAppSize());
        // isSlot2Or3 is true for slot indices 2, 3, 6 and 9, and makes hasCache true regardless of
        // cache state or file size.
        boolean isSlot2Or3 = ad.getSlotIndex() == 2 || ad.getSlotIndex() == 3 || ad.getSlotIndex() == 6 || ad.getSlotIndex() == 9;
        boolean hasCache = isSlot2Or3 || CacheManager.getInstance().hasCache(pkg) || matchFileSize;
        if (hasCache) {
            // A file-size match takes priority and uses the one-argument cacheAd. Without it, a
            // package that is not pending is queued with flag 0. A pending package is queued and
            // reported at once for the listed slots or bid mode 0; otherwise it goes to the
            // non-click confirm flow, which does the same queue and report later on the main
            // thread.
            if (matchFileSize) {
                CacheManager.getInstance().cacheAd(ad);
            } else {
                boolean pending = CacheManager.getInstance().isPending(pkg);
                if (!pending) {
                    CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 0);
                } else {
                    int bidMode = ad.getBidMode();
                    if (isSlot2Or3 || bidMode == 0) {
                        CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 0);
                        AdReportUtil.reportAdWithCode(ad, 0, "");
                    } else {
                        showConfirmDialog(context, ad, download, false);
                    }
                }
            }
        }
        // For example, slot 4 with no cache entry and a size mismatch makes hasCache false, so
        // nothing is queued but 5 is still returned.
        return 5;
    }

    /**
     * Mirrors the three-argument handleDownloadAction, with two differences. An empty link is
     * handed to callback.onFallback, or dispatched when there is no callback, and returns 0. For
     * pending packages outside the listed slots with a nonzero bid mode, the ad mode decides
     * between a click-mode dialog and a fallback. Every non-empty-link path that is not visible
     * returns 5.
     */
    public static int handleLandingClick(Context context, AdItem ad, BackUrlInfo info, String clickContent, int pageType, int fallbackPageType, int triggerPoint, int retransmission, boolean isRealClick, boolean isVideo, ClickCallback callback) {
        if (ad == null || ad.getDownloadConfig() == null) {
            return fallbackPageType;
        }
        DownloadConfig download = ad.getDownloadConfig();
        String link = download.getLink();
        String pkg = download.getPackageName();
        if (TextUtils.isEmpty(link)) {
            if (callback != null) {
                callback.onFallback(ad);
            } else {
                DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, pageType, triggerPoint, retransmission);
            }
            return 0;
        } else if (download.isVisible()) {
            int openResult = openUrlIntent(context, ad, link);
            return openResult;
        } else {
            boolean matchFileSize = DownloadCacheUtils.isFileSizeMatch(ContextManager.getInstance().getContext(), pkg, download.getAppSize());
            boolean isSlot2Or3 = ad.getSlotIndex() == 2 || ad.getSlotIndex() == 3 || ad.getSlotIndex() == 6 || ad.getSlotIndex() == 9;
            boolean hasCache = isSlot2Or3 || CacheManager.getInstance().hasCache(pkg) || matchFileSize;
            if (hasCache) {
                if (matchFileSize) {
                    CacheManager.getInstance().cacheAd(ad);
                } else {
                    boolean pending = CacheManager.getInstance().isPending(pkg);
                    if (pending) {
                        int bidMode = ad.getBidMode();
                        // Worked case: bid mode 1, slot 4, ad mode 6 and a non-empty app name with
                        // no callback lead to a page dispatch, and 5 is still returned; ad modes
                        // other than 2, 5, 6 and 12 do nothing here.
                        if (!isSlot2Or3 && bidMode != 0) {
                            int adMode = ad.getAdMode();
                            String desc = ad.getAppName();
                            if (adMode == 2) {
                                showConfirmDialog(context, ad, download, true);
                            } else if (adMode == 5 || adMode == 6 || adMode == 12) {
                                if (TextUtils.isEmpty(desc)) {
                                    showConfirmDialog(context, ad, download, true);
                                } else if (callback != null) {
                                    callback.onFallback(ad);
                                } else {
                                    DeepLinkUtils.dispatchByActionType(context, ad, false, info, clickContent, pageType, triggerPoint, retransmission);
                                }
                            }
                        } else {
                            CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 0);
                            AdReportUtil.reportAdWithCode(ad, 0, "");
                        }
                    } else {
                        // Unlike the pending branch, queuing a package that is not pending sends
                        // no code-0 report here.
                        CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 0);
                    }
                }
            }
            return 5;
        }
    }

    /**
     * Any exception from parsing the URI or starting the activity returns -1 with nothing
     * reported. Once the activity starts, the result is 4 whether or not the report call throws.
     */
    private static int openUrlIntent(Context context, AdItem ad, String urlStr) {
        try {
            Uri uriData = Uri.parse(urlStr);
            Intent intent = new Intent(StringDecoder.pageConfig(new byte[]{}, 56), uriData);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            return -1;
        }
        try {
            AdReportUtil.reportAdWithCode(ad, 0, "");
            return 4;
        } catch (Exception e2) {
            return 4;
        }
    }

    /**
     * Always uses non-click mode, so no dialog appears; the ad is queued with flag 0 and reported
     * on the main thread.
     */
    public static void showConfirmDialogDefault(final Context context, final AdItem ad, final DownloadConfig info) {
        showConfirmDialog(context, ad, info, false);
    }

    /**
     * All work runs through ThreadUtils.runOnMainOrPost, so the dialog and cache calls happen on
     * the main thread. In click mode the dialog shows the download title and reports click 3 at
     * once. Confirm and reject both queue with flag 1 and report code 0; they differ only in
     * exposure value 2 versus 1. Cancel reports exposure 3 and queues nothing.
     */
    public static void showConfirmDialog(final Context context, final AdItem ad, final DownloadConfig info, final boolean isClick) {
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (isClick) {
                    ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setMessage(info.getTitle());
                    dialog.show();
                    ReportUtil.reportAdClick(ad, 3);
                    dialog.setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 1);
                            AdReportUtil.reportAdWithCode(ad, 0, "");
                            AdReportUtil.reportAdExposure(ad, 3, 2);
                        }

                        @Override
                        public void onReject() {
                            CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 1);
                            AdReportUtil.reportAdWithCode(ad, 0, "");
                            AdReportUtil.reportAdExposure(ad, 3, 1);
                        }

                        @Override
                        public void cancel() {
                            AdReportUtil.reportAdExposure(ad, 3, 3);
                        }
                    });
                    // The return keeps click mode from also running the non-click queue call
                    // below, which would queue the ad before the user chooses.
                    return;
                }
                CacheManager.getInstance().cacheAd(ad, ad.getSlotIndex(), 0);
                AdReportUtil.reportAdWithCode(ad, 0, "");
            }
        });
    }

    /**
     * Every condition must hold: the SystemUtils device check, a direct-open flag of 1, a
     * non-empty download package name that is not installed, and a matching scene. Scene 2 matches
     * any click; otherwise the scene test compares (scene == 1) with isVideo. So scene 1 requires
     * video, and any other scene value, such as 0, requires a non-video click.
     */
    public static boolean canOpenDirectly(Context context, AdItem ad, boolean isVideo) {
        return SystemUtils.isVivoPhone() && ad != null && ad.getTrackConfig() != null && ad.getTrackConfig().getDirectOpenFlag() == 1 && ad.getDownloadConfig() != null && !TextUtils.isEmpty(ad.getDownloadConfig().getPackageName()) && !DeepLinkUtils.isPackageInstalled(context, ad.getDownloadConfig().getPackageName()) && (ad.getTrackConfig().getDirectOpenScene() == 2 || (ad.getTrackConfig().getDirectOpenScene() == 1) == isVideo);
    }

    /**
     * Lets callers change fallback behaviour. In the landing path, onFallback replaces the
     * DeepLinkUtils dispatch. In handleFallbackAction, a true return from shouldIntercept skips
     * the dispatch entirely and the click returns 0.
     */
    public interface ClickCallback {
        void onFallback(AdItem adItem);

        boolean shouldIntercept(AdItem adItem, boolean isVideo);
    }
}
