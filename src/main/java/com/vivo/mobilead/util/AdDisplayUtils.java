/*
 * Static helpers that read an AdItem's mode, type flags and configs and turn them into what an ad
 * view shows or reports: action and download URLs, button labels, numeric install and download
 * states, icons, the material choice and custom report params. Several methods share one decision
 * chain. The download and interactive flags win first, then a missing download config, then the
 * popup type checked against its tag's package. After that comes whether the app package is
 * installed, and whether the image config has a count of exactly 1. No state is kept; install
 * checks query DeepLinkUtils on every call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppConfig;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdNameCount;
import com.vivo.ad.info.view.AdBackgroundFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache2.DownloadCacheUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.template.config.TemplateType;

import java.util.HashMap;
import java.util.Map;

import textcipher.core.codec.runtime.decoder.StringDecoder;
import textcipher.core.codec.runtime.decoder.StringDecoder2;

public class AdDisplayUtils {

    /**
     * True only for ad mode 12 with a non-empty app name; a null item gives false.
     */
    public static boolean isQuickAppAd(AdItem adItem) {
        return adItem != null && adItem.getAdMode() == 12 && !TextUtils.isEmpty(adItem.getAppName());
    }

    /**
     * Picks the id by mode. Modes 2, 5 and 6, or a popup, read the download config's event id;
     * mode 8 reads the feed config's; mode 1 reads the app config's type; every other mode reads
     * the download config. The item must be non-null, and a missing config gives an empty string.
     */
    public static String getActionUrl(AdItem adItem){
        if (adItem.getAdMode() == 2 ||
                adItem.getAdMode() == 5 ||
                adItem.getAdMode() == 6 ||
                adItem.isPopupType()) {
            DownloadConfig downloadConfig = adItem.getDownloadConfig();
            if (downloadConfig != null) {
                return downloadConfig.getEventId();
            }
        } else if (adItem.getAdMode() == 8) {
            AdEvent feedConfig = adItem.getFeedConfig();
            if (feedConfig != null) {
                return feedConfig.getEventId();
            }
        } else if (adItem.getAdMode() == 1) {
            AppConfig appConfig = adItem.getAppConfig();
            if (appConfig != null) {
                return appConfig.getType();
            }
        } else {
            DownloadConfig downloadConfig = adItem.getDownloadConfig();
            if (downloadConfig != null) {
                return downloadConfig.getEventId();
            }
        }
        return "";
    }

    /**
     * Result codes: -1 for a null argument or a missing download config; 3 for download or
     * interactive types; for a popup, 4 when the tag's package is missing, else 2. Otherwise the
     * result is 1 when the app package is missing, 3 when it is installed and the image count is
     * 1, and 2 when it is installed with any other count. Example: installed, image count 3, gives
     * 2.
     */
    public static int getInstallState(Context context, AdItem adItem) {
        if (context == null || adItem == null) {
            return -1;
        }
        boolean isShowInFrontView = adItem.isDownloadType() || adItem.isInteractive();
        if (isShowInFrontView) {
            return 3;
        } else {
            DownloadConfig adInfo = adItem.getDownloadConfig();
            if (adInfo == null) {
                return -1;
            }
            //Popup类型
            if(adItem.isPopupType()) {
                // A popup checks its tag as the package name, not its app package.
                if (!DeepLinkUtils.isPackageInstalled(context, adInfo.getTag())) {
                    return 4;
                }
                return 2;
            }

            if (!DeepLinkUtils.isPackageInstalled(context, adInfo.getAppPackage())) {
                return 1;
            } else {
                // A null image config counts as not single, so it leads to the 2 result.
                AdNameCount imageConfig = adItem.getImageConfig();
                boolean isSingleImageType = false;
                if (imageConfig  != null) {
                    isSingleImageType = 1 == imageConfig.getCount();
                }
                if (!isSingleImageType) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }
    }

    /**
     * Chooses a decoded label by the same chain as getInstallState, except that the H5 type also
     * takes the first branch. Null arguments give an empty string.
     */
    public static String getButtonText(Context context, AdItem adItem) {
        if (context == null || adItem == null) {
            return "";
        }

        boolean isShowInFrontView = adItem.isDownloadType() || adItem.isInteractive() || adItem.isH5Type();
        String strBtn;
        if (isShowInFrontView) {
            strBtn = StringDecoder2.decode(new byte[]{}, 37);
        } else {
            DownloadConfig adInfo = adItem.getDownloadConfig();
            if (adInfo == null) {
                return StringDecoder2.decode(new byte[]{}, 37);
            }
            //Popup类型
            if(adItem.isPopupType()) {
                boolean isInstalled = DeepLinkUtils.isPackageInstalled(context, adInfo.getTag());
                if (isInstalled) {
                    strBtn = StringDecoder.decode(new byte[]{}, 77);
                } else {
                    strBtn = StringDecoder.decode(new byte[]{}, 82);
                }
                return strBtn;
            }

            // 构造按钮文案
            if (!DeepLinkUtils.isPackageInstalled(context, adInfo.getAppPackage())) {
                strBtn = StringDecoder2.decode(new byte[]{}, 104);
                AdConfig trackConfig = adItem.getTrackConfig();
                // When isVivoCompatible holds, a non-empty click URL replaces the label, and the
                // cached-file check below is skipped.
                if (isVivoCompatible(trackConfig)) {
                    if (trackConfig != null) {
                        String clickUrl = trackConfig.getClickUrl();
                        if (!TextUtils.isEmpty(clickUrl)) {
                            strBtn = clickUrl;
                        }
                    }
                    return strBtn;
                }

                String adName = adInfo.getName();
                String pkgName = adInfo.getAppPackage();
                // A different label applies when the download config is not enabled, has a name,
                // and the cached file's size matches the app size; the check uses the app-wide
                // context, not the one passed in.
                if (!adInfo.isEnabled() && !TextUtils.isEmpty(adName)
                        && DownloadCacheUtils.isFileSizeMatch(ContextManager.getInstance().getContext(), pkgName, adInfo.getAppSize())) {
                    strBtn = StringDecoder.decode(new byte[]{}, 41);
                }
            } else {
                AdNameCount imageConfig = adItem.getImageConfig();
                boolean isSingleImageType = false;
                if (imageConfig  != null) {
                    isSingleImageType = 1 == imageConfig.getCount();
                }
                if (!isSingleImageType) {
                    strBtn = StringDecoder.decode(new byte[]{}, 86);
                } else {
                    strBtn = StringDecoder.decode(new byte[]{}, 227);
                }
            }
        }
        return strBtn;
    }

    /**
     * Read through the track config's extra config; -1 when any link in that chain is null.
     */
    public static int getIconType(AdItem adItem){
        if (adItem != null && adItem.getTrackConfig() != null && adItem.getTrackConfig().getExtraConfig() != null) {
            return adItem.getTrackConfig().getExtraConfig().getIconType();
        } else {
            return -1;
        }
    }

    /**
     * Null rather than empty when the chain is missing, unlike most getters here.
     */
    public static String getIconUrl(AdItem item){
        String iconUrl = null;
        if (item != null && item.getTrackConfig() != null && item.getTrackConfig().getExtraConfig() != null) {
            iconUrl = item.getTrackConfig().getExtraConfig().getIconUrl();
        }
        return iconUrl;
    }

    /**
     * A non-empty icon URL gives a drawable for that URL. Otherwise a default drawable is built,
     * whose two decoded arguments depend on whether the material equals either of two decoded
     * values.
     */
    public static Drawable getIconDrawable(Context context, AdItem item, String material, int iconSize) {
        Drawable iconDrawable = null;
        if (!TextUtils.isEmpty(getIconUrl(item))) {
            iconDrawable = AdBackgroundFactory.createIconDrawable(context, iconSize, getIconUrl(item));
        } else {
            if (!StringDecoder2.decode(new byte[]{}, 174).equals(material)
                    && !StringDecoder2.decode(new byte[]{}, 196).equals(material)) {
                iconDrawable = AdBackgroundFactory.createDefaultIconDrawable(context, iconSize,
                        StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 254));
            } else {
                iconDrawable = AdBackgroundFactory.createDefaultIconDrawable(context, iconSize,
                        StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 136));
            }
        }
        return iconDrawable;
    }

    /**
     * Like getActionUrl, but reads each config's event source. Mode 12 joins the download group,
     * and mode 1 falls through to the item's token with every other mode. A null item, or a
     * missing or empty source, gives an empty string.
     */
    public static String getDownloadUrl(AdItem adItem){
        if(adItem==null){
            return "";
        }
        String downloadUrl = "";
        if (adItem.getAdMode() == 2 ||
                adItem.getAdMode() == 5 ||
                adItem.getAdMode() == 6 ||
                adItem.getAdMode() == 12 ||
                adItem.isPopupType()) {
            AdEvent downloadConfig = adItem.getDownloadConfig();
            if (downloadConfig != null && !TextUtils.isEmpty(downloadConfig.getEventSource())) {
                downloadUrl = downloadConfig.getEventSource();
            }
        } else if (adItem.getAdMode() == 8) {
            AdEvent feedConfig = adItem.getFeedConfig();
            if (feedConfig != null && !TextUtils.isEmpty(feedConfig.getEventSource())) {
                downloadUrl = feedConfig.getEventSource();
            }
        } else {
            downloadUrl = adItem.getToken();
        }
        return downloadUrl;
    }

    /**
     * Same chain as getInstallState with other codes: 1 for download or interactive types; 4 or 2
     * for a popup; 1 for an installed app with one image, else 2. An app that is not installed
     * gives 3, except 8 when the cached-file check of getButtonText passes off a vivo phone.
     */
    public static int getDownloadStatus(Context context, AdItem adItem) {
        if (context == null || adItem == null) {
            return -1;
        }
        boolean isShowInFrontView = adItem.isDownloadType() || adItem.isInteractive();
        if (isShowInFrontView) {
            return 1;
        } else {
            DownloadConfig adInfo = adItem.getDownloadConfig();
            if (adInfo == null) {
                return -1;
            }
            //Popup类型
            if(adItem.isPopupType()) {
                if (!DeepLinkUtils.isPackageInstalled(context, adInfo.getTag())) {
                    return 4;
                }
                return 2;
            }

            if (!DeepLinkUtils.isPackageInstalled(context, adInfo.getAppPackage())) {
                // On a vivo phone the cached-file check is skipped, so a missing app always gives
                // 3.
                if(SystemUtils.isVivoPhone()) {
                    return 3;
                }
                String adName = adInfo.getName();
                String pkgName = adInfo.getAppPackage();
                if (!adInfo.isEnabled() && !TextUtils.isEmpty(adName)
                        && DownloadCacheUtils.isFileSizeMatch(ContextManager.getInstance().getContext(), pkgName, adInfo.getAppSize()) ) {
                    return 8;
                } else {
                    return 3;
                }
            } else {
                AdNameCount imageConfig = adItem.getImageConfig();
                boolean isSingleImageType = false;
                if (imageConfig  != null) {
                    isSingleImageType = 1 == imageConfig.getCount();
                }
                if (!isSingleImageType) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * The item must be non-null; install status comes from the download config's event type. Modes
     * 2, 5 and 6 without the app installed give one label, or the click URL when isVivoCompatible
     * holds. An installed mode 2 splits on whether an image config exists. Installed modes 5 and 6
     * share a label with unlisted modes. Mode 9 splits on install status, and mode 8 has its own
     * label.
     */
    public static String getActionLabel(Context context, AdItem adItem) {
        AdEvent downloadConfig = adItem.getDownloadConfig();
        boolean isInstalled = false;
        if (downloadConfig != null) {
            isInstalled = DeepLinkUtils.isPackageInstalled(context, downloadConfig.getEventType());
        }
        String strBtn;
        if (adItem.getAdMode() == 2 ||
                adItem.getAdMode() == 5 ||
                adItem.getAdMode() == 6) {
            if (!isInstalled) {
                strBtn = StringDecoder.decode(new byte[]{}, 218);
                AdConfig trackConfig = adItem.getTrackConfig();
                if (isVivoCompatible(trackConfig)) {
                    if (trackConfig != null) {
                        String clickUrl = trackConfig.getClickUrl();
                        if (!TextUtils.isEmpty(clickUrl)) {
                            strBtn = clickUrl;
                        }
                    }
                }
            } else if (adItem.getAdMode() == 2) {
                if (adItem.getImageConfig() == null) {
                    strBtn = StringDecoder.decode(new byte[]{}, 11);
                } else {
                    strBtn = StringDecoder2.decode(new byte[]{}, 69);
                }
            } else {
                strBtn = StringDecoder2.decode(new byte[]{}, 146);
            }
        } else if (adItem.getAdMode() == 9) {
            if (isInstalled) {
                strBtn = StringDecoder.decode(new byte[]{}, 72);
            } else {
                strBtn = StringDecoder2.decode(new byte[]{}, 60);
            }
        } else if (adItem.getAdMode() == 8) {
            strBtn = StringDecoder2.decode(new byte[]{}, 93);
        } else {
            strBtn = StringDecoder2.decode(new byte[]{}, 146);
        }
        return strBtn;
    }

    /**
     * Returns a URL: by default the material's icon URL. For a template item that is neither
     * download, popup nor interactive, it returns the image URL when the event type's package is
     * installed. Otherwise it returns the link URL, or the non-empty click URL when
     * isVivoCompatible holds. Null arguments give an empty string.
     */
    public static String getDisplayTitle(Context context, AdItem adItem, AdMaterial material) {
        if (context == null || adItem == null || material == null) {
            return "";
        }
        String download = material.getIconUrl();
        boolean isOpenH5;
        String title;
        if (!adItem.isDownloadType() && !adItem.isPopupType() && !adItem.isInteractive()) {
            isOpenH5 = false;
            if (adItem.isTemplateType()) {
                AdEvent adEvent = adItem.getDownloadConfig();
                boolean isInstall = false;
                if (adEvent != null) {
                    isInstall = DeepLinkUtils.isPackageInstalled(context, adEvent.getEventType());
                }

                if (isInstall || adItem.isPopupType()) {
                    isOpenH5 = true;
                }

                if (isOpenH5) {
                    if (isInstall){
                        title = material.getImageUrl();
                    } else {
                        title = material.getLinkUrl();
                    }
                    download = title;
                } else {
                    AdConfig trackConfig = adItem.getTrackConfig();
                    String clickUrl;
                    if (!isVivoCompatible(trackConfig)) {
                        download = material.getLinkUrl();
                    } else if (trackConfig != null) {
                        clickUrl = trackConfig.getClickUrl();
                        if (!TextUtils.isEmpty(clickUrl)) {
                            download = clickUrl;
                        } else {
                            download = material.getLinkUrl();
                        }
                    } else {
                        download = material.getLinkUrl();
                    }
                }
            }
        }
        return download;
    }

    /**
     * The event type serves as the package name, the same value getActionLabel and getDisplayTitle
     * check for installation; the item must be non-null.
     */
    public static String getPackageName(AdItem adItem) {
        AdEvent downloadConfig = adItem.getDownloadConfig();
        if (downloadConfig != null) {
            return downloadConfig.getEventType();
        }
        return "";
    }

    /**
     * True when the rich media is missing, or when its URL, icon, package name or the chosen token
     * is empty. The token follows getDownloadUrl's choice, except that video items join the
     * download group, and modes 5 and 6 that are neither popup nor video fall through to the
     * item's token.
     */
    public static boolean isAdInfoIncomplete(AdItem adItem) {
        int adMode = adItem.getAdMode();
        AdInfo mRichMedia = adItem.getRichMedia();
        AdEvent downloadConfig = adItem.getDownloadConfig();
        AdEvent feedConfig = adItem.getFeedConfig();

        String url;
        String icon;
        String packageName;
        String token = "";

        if(mRichMedia == null){
            return true;
        }

        url = mRichMedia.getUrl();
        icon = mRichMedia.getIcon();
        packageName = mRichMedia.getPackageName();

        if (adMode == 2 ||
                adItem.isPopupType() || adItem.isVideoType() ||
                adMode == 12) {
            if (null != downloadConfig) {
                token = downloadConfig.getEventSource();
            }
        } else if (adMode == 8) {
            if (null != feedConfig) {
                token = feedConfig.getEventSource();
            }
        } else {
            token = adItem.getToken();
        }

        return TextUtils.isEmpty(url) || TextUtils.isEmpty(icon)
                    || TextUtils.isEmpty(token)
                    || TextUtils.isEmpty(packageName);
    }

    /**
     * Key by type, first match wins: 2 for download, 4 for popup, 3 for interactive, else 1; the
     * template branch gives the same key as the fallback. Null arguments or a missing key give
     * null.
     */
    public static AdMaterial getMaterialInfo(AdItem adItem, HashMap<Integer, AdMaterial> materialHashMap) {
        if (adItem == null || materialHashMap == null) {
            return null;
        }
        if (adItem.isDownloadType()) {
            return materialHashMap.get(2);
        } else if (adItem.isPopupType()) {
            return materialHashMap.get(4);
        } else if (adItem.isInteractive()) {
            return materialHashMap.get(3);
        } else if (adItem.isTemplateType()) {
            return materialHashMap.get(1);
        }
        return materialHashMap.get(1);
    }

    /**
     * True only on a vivo phone, and only when the track config is null or not in show mode.
     */
    public static boolean isVivoCompatible(AdConfig trackConfig) {
        if (trackConfig == null) {
            return SystemUtils.isVivoPhone();
        }
        if (!trackConfig.isShowMode() && SystemUtils.isVivoPhone()) {
            return true;
        }
        return false;
    }

    public static int getTemplateType(AdItem adItem){
        if (adItem == null) {
            return -1;
        }
        int templateType;
        // A preloadable item with a splash config uses that config's max retry value as its
        // template type.
        if (adItem.isPreloadable() && adItem.getSplashConfig() != null) {
            templateType = adItem.getSplashConfig().getMaxRetry();
        } else {
            templateType = TemplateType.DEFAULT.intValue();
        }
        return templateType;
    }

    /**
     * Only custom events carry a param. The click key, turned into a string, looks up the track
     * config's report params; for example, key 3 looks up "3". Only a String value is returned,
     * and anything else gives an empty string.
     */
    public static String getCustomParam(AdItem mAdItem, AdEventType type, ClickInfo clickInfo) {
        if (type != AdEventType.CUSTOM) {
            return "";
        }
        if (mAdItem == null) {
            return "";
        }
        AdConfig trackConfig = mAdItem.getTrackConfig();
        if (trackConfig == null) {
            return "";
        }
        Map<String, Object> reportParams = trackConfig.getReportParams();
        if (reportParams != null && clickInfo != null) {
            Object o = reportParams.get("" + clickInfo.getKey());
            if (o instanceof String) {
                return "" + o;
            }
        }
        return "";
    }
}
