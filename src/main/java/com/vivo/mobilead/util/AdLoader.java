/*
 * Runs one ad-list request and delivers the usable ads or an error. Setters fill in the request
 * parameters. safelyRun then records progress, reports a timed request event and moves the work to
 * a handler thread. There an AdListTask is submitted and its Future is awaited for up to
 * timeoutMillis. Each returned AdItem is checked against rules chosen by its ad type, mode and
 * style and by the request type; failing items are reported through reportSkipped and dropped. The
 * survivors, or an AdError, are posted to the AdLoadListener on the main executor, with the
 * volatile hasCallback flag shared between the task's failure callback and that final post so
 * onError fires at most once.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLanding;
import com.vivo.ad.model.AdNameCount;
import com.vivo.mobilead.config.constant.SourceTypeIds;
import com.vivo.mobilead.lifecycle.ForegroundMonitor;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.request.AdListCallback;
import com.vivo.mobilead.request.AdListTask;
import com.vivo.mobilead.splash.report.SplashReporter;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.thread.SafeRunnable;
import stringcodec.runtime.support.decode.impl.StringCipher;
import stringcodec.runtime.support.decode.impl.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Builder-style request object: create() returns a blank instance and every setter except
 * setUseCache returns this, so calls can be chained before the loader is run.
 */
public class AdLoader extends SafeRunnable {

    /**
     * Sent only as the tag argument of AdEventReporter.reportStat in skip reports.
     */
    private String requestTag;

    /**
     * Passed to AdListTask, the timed event report and every skip report.
     */
    private String adSource;

    /**
     * Used only by the timed event report at the start of safelyRun.
     */
    private String advertTraceId;

    private String adSlot;

    /**
     * Chooses where the screen orientation comes from, is compared with each item's source type
     * through resolveRequestType, and the value 9 switches filtering to the style-based checks.
     */
    private int requestType;

    /**
     * Forwarded unchanged to AdListTask as its last-but-one argument.
     */
    private int adCount;
    private String requestId;

    /**
     * -1 is the default; forwarded to both the timed report and AdListTask.
     */
    private int minPrice = -1;

    /**
     * The loader-level mode; besides being reported, a value of 2 makes the non-type-9 branch
     * reject items without rich media.
     */
    private int adMode = 1;

    /**
     * Reported as a string in skip reports, so it must be set before running to appear correctly
     * there.
     */
    private int showType = 1;

    /**
     * Values of zero or below are replaced with Long.MAX_VALUE in safelyRun, so the Future wait
     * becomes effectively unbounded.
     */
    private long timeoutMillis;

    private AdLoadListener listener;

    private int pageSize;

    /**
     * Sent to AdListTask; its null-ness is reported as a boolean, and its keys decide whether
     * preloadable items pass hasRequiredExtra.
     */
    private Map<String, String> extras;

    /**
     * Used only as the key for SplashReporter progress records.
     */
    private String positionId;

    /**
     * Volatile because it is written on the task's callback thread and read inside runnables on
     * the main executor; once true, no further onError is delivered.
     */
    private volatile boolean hasCallback = false;

    /**
     * Sent to AdListTask as 1 when true and 0 when false.
     */
    private boolean useCache;

    /**
     * Preset to code 40218 once the Future returns, or set to 40213 on any exception; delivered
     * only when no item survives filtering.
     */
    private AdError lastError;

    private String adId;
    private String extraParam;
    /**
     * Defaults to 1 and is only reported in the timed event.
     */
    private int tplType = 1;

    /**
     * Returns a new instance with defaults minPrice -1 and adMode, showType and tplType all 1.
     */
    public static AdLoader create() {
        return new AdLoader();
    }

    // 设置请求 tag
    public AdLoader setRequestTag(String tag) {
        this.requestTag = tag;
        return this;
    }

    // 设置广告源标记
    public AdLoader setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdLoader setTraceId(String traceId) {
        this.advertTraceId = traceId;
        return this;
    }

    public AdLoader setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    // 设置广告位
    public AdLoader setAdSlot(String adSlot) {
        this.adSlot = adSlot;
        return this;
    }

    public AdLoader setTplType(int tplType) {
        this.tplType = tplType;
        return this;
    }

    public AdLoader setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public AdLoader setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoader setMinPrice(int minPrice) {
        this.minPrice = minPrice;
        return this;
    }

    public AdLoader setAdMode(int adMode) {
        this.adMode = adMode;
        return this;
    }

    public AdLoader setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    public AdLoader setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdLoader setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdLoader setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public AdLoader setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public AdLoader setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoader setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdLoader setExtraParam(String extraParam) {
        this.extraParam = extraParam;
        return this;
    }

    // 请求类型 10 与 2 统一按 2 处理
    private int resolveRequestType() {
        int adType = requestType;
        if (adType != 10 && adType != 2) {
            return adType;
        }
        return 2;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    @Override
    public void safelyRun() {
        SplashReporter.getInstance().record(positionId, StringCipher.decode(new byte[]{}, 214));
        // Long.MAX_VALUE makes futureTask.get wait as long as the task runs instead of timing out
        // immediately.
        if (timeoutMillis <= 0) {
            timeoutMillis = Long.MAX_VALUE;
        }

        // Type 2 requests read a stored orientation preference that defaults to 1; all other types
        // ask CommonUtils for the current orientation.
        int screenOrientation = 1;
        if (requestType == 2) {
            screenOrientation = AdConfigManager.getPreferences().getInt
                    (StringDecoder.decode(new byte[]{}, 90), 1);
        } else {
            screenOrientation = CommonUtils.getScreenOrientation();
        }

        SplashReporter.getInstance().record(positionId, StringDecoder.decode(new byte[]{}, 129));
        // Fixed arguments 0 and -1 and the default source type go with the configured fields; the
        // last argument only says whether extras were supplied.
        AdReporter.reportAdTimedEvent(
            advertTraceId,
            requestId,
            adSource,
            adSlot,
            screenOrientation,
            adMode,
            tplType,
            0,
            showType,
            -1,
            minPrice,
            SourceTypeIds.DEFAULT.intValue(),
            extras != null);

        String timeoutStr = StringCipher.decode(new byte[]{}, 48) + timeoutMillis;
        LogUtil.logInfo(StringCipher.decode(new byte[]{}, 125), timeoutStr);
        // The blocking Future wait below runs on the handler thread, so the caller of safelyRun is
        // not held for up to timeoutMillis.
        ThreadUtils.runOnHandlerThreadNow(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 获取安装时间和更新时间
                HashMap<String,String> cheatAntiInfo = new HashMap<String,String>();
                // Install and update times are added only when positive, so the map may reach
                // AdListTask empty.
                long timeFirst = DeviceInfo.AppInfo2.getFirstInstallTime();
                if (timeFirst > 0){
                    cheatAntiInfo.put(StringDecoder.decode(new byte[]{}, 77), "" + timeFirst);
                }
                long timeUpdate = DeviceInfo.AppInfo2.getLastUpdateTime();
                if (timeUpdate > 0){
                    cheatAntiInfo.put(StringCipher.decode(new byte[]{}, 152), "" + timeUpdate);
                }
                // Declared final because the runnable posted from the finally block reads it after
                // this method's work ends.
                final List<AdItem> filterList = new ArrayList<>();
                // onSuccess is empty because the ad list is taken from the Future's return value;
                // only failures are acted on through the callback.
                Future<List<AdItem>> futureTask = ThreadUtils.submitCallable(
                        new AdListTask(adSource, adSlot, requestType, adMode, showType, pageSize,
                                1, extras, cheatAntiInfo,
                                new AdListCallback() {
                                    @Override
                                    public void onSuccess(List<AdItem> list2) {
                                        // 结果由 futureTask 返回，此处不处理
                                    }

                                    @Override
                                    public void onFailure(final int errorCode, final String errorMsg) {
                                        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 162),
                                                StringDecoder.decode(new byte[]{}, 124) + errorCode
                                                        + StringDecoder.decode(new byte[]{}, 36) + errorMsg);
                                        SplashReporter
                                                .getInstance().record(positionId, StringCipher.decode(new byte[]{}, 241));
                                        if (!hasCallback) {
                                            hasCallback = true;
                                            AdError error = new AdError(errorCode, errorMsg, null, null);
                                            error.setRequestId(requestId);
                                            if (listener != null) {
                                                MainExecutor.getInstance().post(new SafeRunnable() {
                                                    @Override
                                                    public void safelyRun() {
                                                        listener.onError(error);
                                                    }
                                                });
                                            }
                                        }
                                        AdLoader.this.reportSkipped(null,
                                                StringDecoder.decode(new byte[]{}, 219));
                                    }
                                }, -1, minPrice, adId, extraParam, adCount, useCache ? 1 : 0));
                // 最后检查的广告的 token 与展示优先级
                String posId = null;
                int[] showPriority = null;
                try {
                    // A timeout, interruption or task exception thrown here skips all filtering
                    // and goes to the catch block with code 40213.
                    List<AdItem> adListResult = futureTask.get(timeoutMillis, TimeUnit.MILLISECONDS);
                    // Stamps the request id onto each returned item before any filtering, so
                    // rejected and accepted items carry it alike.
                    applyRequestId(adListResult);
                    String msg = StringDecoder.decode(new byte[]{}, 237);
                    // Created before filtering so that if every item is rejected this 40218 error
                    // is what the listener receives.
                    lastError = new AdError(40218, msg, requestId, null, null);
                    SplashReporter.getInstance()
                            .record(positionId, StringDecoder.decode(new byte[]{}, 49));
                    // A null or empty result leaves filterList empty, so the 40218 error is
                    // delivered after one skip report.
                    if (null == adListResult || adListResult.isEmpty()) {
                        AdLoader.this.reportSkipped(null,
                                StringDecoder.decode(new byte[]{}, 16));
                    } else {
                        for (AdItem ad : adListResult) {
                            posId = ad.getPosId();
                            showPriority = ad.getIntervals();
                            int adTypeCode = ad.getAdType();
                            // Only ad type 1 is filtered further; any other type is rejected and
                            // rewrites the pending error's code and message.
                            if (adTypeCode == 1) {
                                // Preloadable items need only a splash config with a non-empty
                                // value and a matching extras key; the remaining checks apply to
                                // other items.
                                if (ad.isPreloadable()) {
                                    if (ad.getSplashConfig() == null || TextUtils.isEmpty(ad.getSplashConfig().getValue())) {
                                        LogUtil.logWarn(StringCipher.decode(new byte[]{}, 37),
                                                StringCipher.decode(new byte[]{}, 48));
                                        AdLoader.this.reportSkipped(ad,
                                                StringDecoder.decode(new byte[]{}, 209));
                                        continue;
                                    }
                                    if (!hasRequiredExtra(ad.getSplashConfig().getType())) {
                                        LogUtil.logWarn(StringCipher.decode(new byte[]{}, 89),
                                                StringCipher.decode(new byte[]{}, 63));
                                        AdLoader.this.reportSkipped(ad,
                                                StringCipher.decode(new byte[]{}, 190));
                                        continue;
                                    }
                                } else {
                                    // The item's source type must equal the normalized request
                                    // type; a type 10 request accepts source type 2 items.
                                    if (ad.getSourceType() != resolveRequestType()){
                                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 154),
                                                StringCipher.decode(new byte[]{}, 127));
                                        AdLoader.this.reportSkipped(ad,
                                                StringCipher.decode(new byte[]{}, 32));
                                        continue;
                                    } else if (((ad.getAdMode() == 2) || (ad.getAdMode() == 12)) && null == ad.getDownloadConfig()) {
                                        LogUtil.logWarn(StringCipher.decode(new byte[]{}, 119),
                                                StringCipher.decode(new byte[]{}, 134));
                                        AdLoader.this.reportSkipped(ad,
                                                StringCipher.decode(new byte[]{}, 238));
                                        continue;
                                    } else if ((ad.isPopupType()) && (null == ad.getDownloadConfig() || null == ad.getImageConfig())) {
                                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 122),
                                                StringDecoder.decode(new byte[]{}, 69));
                                        AdLoader.this.reportSkipped(ad,
                                                StringDecoder.decode(new byte[]{}, 43));
                                        continue;
                                    } else if ((1 == ad.getAdMode()) && TextUtils.isEmpty(ad.getAppName())) {
                                        // app 名称为空
                                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 132),
                                                StringCipher.decode(new byte[]{}, 84));
                                        AdLoader.this.reportSkipped(ad,
                                                StringDecoder.decode(new byte[]{}, 180));
                                        continue;
                                    } else if (ad.getAdMode() == 8) {
                                        AdNameCount imageConfig = ad.getImageConfig();
                                        AdLanding landingPageConfig = ad.getLanding();
                                        if (imageConfig == null && landingPageConfig == null && ad.getDownloadConfig() == null) {
                                            LogUtil.logWarn(StringCipher.decode(new byte[]{}, 240),
                                                    StringCipher.decode(new byte[]{}, 243));
                                            AdLoader.this.reportSkipped(ad,
                                                    StringDecoder.decode(new byte[]{}, 123));
                                            continue;
                                        }
                                    }

                                    // For request type 9, style 44 needs a report URL, style 7
                                    // needs a rich-media URL and style 45 needs both; other styles
                                    // pass this block.
                                    if (9 == requestType) {
                                        if (44 == ad.getAdStyle()
                                                && (ad.getReportConfig() == null || TextUtils.isEmpty(ad.getReportConfig().getUrl()))) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 5),
                                                    StringCipher.decode(new byte[]{}, 23));
                                            AdLoader.this.reportSkipped(ad,
                                                    StringDecoder.decode(new byte[]{}, 184));
                                            continue;
                                        } else if (7 == ad.getAdStyle()
                                                && (ad.getRichMedia() == null || TextUtils
                                                .isEmpty(ad.getRichMedia().getUrl()))) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 64),
                                                    StringCipher.decode(new byte[]{}, 52));
                                            AdLoader.this.reportSkipped(ad,
                                                    StringDecoder.decode(new byte[]{}, 69));
                                            continue;
                                        } else if (45 == ad.getAdStyle()
                                                && (ad.getRichMedia() == null || TextUtils
                                                .isEmpty(ad.getRichMedia().getUrl())
                                                || ad.getReportConfig() == null || TextUtils
                                                .isEmpty(ad.getReportConfig().getUrl()))) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 72),
                                                    StringCipher.decode(new byte[]{}, 253));
                                            AdLoader.this.reportSkipped(ad,
                                                    StringDecoder.decode(new byte[]{}, 34));
                                            continue;
                                        }
                                    } else {
                                        // Outside type 9, an item needs an app config or a
                                        // rich-media URL, and when the loader's own adMode is 2 it
                                        // also needs rich media.
                                        if (ad.getAppConfig() == null && (null == ad.getRichMedia() || TextUtils.isEmpty(ad.getRichMedia().getUrl()))) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 240),
                                                    StringDecoder.decode(new byte[]{}, 114));
                                            AdLoader.this.reportSkipped(ad,
                                                    StringCipher.decode(new byte[]{}, 39)
                                            );
                                            continue;
                                        } else if (ad.getRichMedia() == null && adMode == 2) {
                                            AdLoader.this.reportSkipped(ad,
                                                    StringCipher.decode(new byte[]{}, 153));
                                            continue;
                                        }
                                    }
                                }
                                // Reached only when no check above hit continue.
                                filterList.add(ad);
                            } else {
                                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 150),
                                        StringDecoder.decode(new byte[]{9, 124, 30, 125, 18, 118, 19, 51, 93, 50, 70,
                                                102, 87, 123, 18, 97, 65}, 122)
                                                + adTypeCode);
                                // With several non-type-1 items, the last one's mapped code and
                                // message stay on the error.
                                lastError.setErrorCode(ErrorMessages.getErrorCode(adTypeCode));
                                lastError.setErrorMsg(ErrorMessages.getMessage(adTypeCode));
                                AdLoader.this.reportSkipped(ad,
                                        StringCipher.decode(new byte[]{}, 222));
                            }
                        }
                        // Nothing survived, so the error carries the last examined item's position
                        // id and show priority.
                        if (filterList.size() == 0) {
                            // 无可用广告时，把最后一条的 token 与展示优先级带回错误
                            lastError.setToken(posId);
                            lastError.setShowPriority(showPriority);
                        } else {
                            // Only the first surviving item configures the foreground monitor and
                            // gets its report URL inspected.
                            AdItem firstAd = filterList.get(0);
                            if (firstAd != null) {
                                applyAdConfig(firstAd);
                            }
                            // Reads one query parameter from the report URL and stores whether it
                            // equals a fixed value in the report config's queryMatched field.
                            String queryParameter = Uri.parse(firstAd.getReportConfig().getUrl())
                                    .getQueryParameter(StringDecoder.decode(new byte[]{}, 49));
                            firstAd.getReportConfig().queryMatched = TextUtils.equals(queryParameter,
                                    StringCipher.decode(new byte[]{}, 46));
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, from the Future wait or from filtering, replaces the
                    // pending error with code 40213 carrying the position id and priority reached
                    // so far.
                    LogUtil.logWarn(StringCipher.decode(new byte[]{}, 2),
                            StringDecoder.decode(new byte[]{}, 192), e);
                    String msg = StringDecoder.decode(new byte[]{}, 48);
                    lastError = new AdError(40213, msg, requestId, posId, showPriority);
                    SplashReporter.getInstance().record(positionId,
                            StringCipher.decode(new byte[]{}, 253));
                    AdLoader.this.reportSkipped(null,
                            StringCipher.decode(new byte[]{}, 249));
                } finally {
                    // Runs on every outcome; onAdLoaded is called whenever filterList has items,
                    // without consulting hasCallback, while onError is sent only if no error was
                    // delivered earlier.
                    if (listener != null) {
                        MainExecutor.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (filterList.size() > 0) {
                                    listener.onAdLoaded(filterList);
                                    return;
                                }
                                if (lastError != null) {
                                    if (!hasCallback) {
                                        hasCallback = true;
                                        listener.onError(lastError);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A null track config leaves the monitor unchanged. A skip time of 0 disables and unregisters
     * it; otherwise it is enabled and registered, with the timeout converted from seconds, for
     * example 5 to 5000 milliseconds.
     */
    private void applyAdConfig(AdItem adItem) {
        AdConfig adConfig = adItem.getTrackConfig();
        if (null != adConfig) {
            if (adConfig.getSkipTime() == 0) {
                ForegroundMonitor.getInstance().setEnabled(false);
                ForegroundMonitor.getInstance().unregisterReceiver2();
            } else {
                ForegroundMonitor.getInstance().setEnabled(true);
                ForegroundMonitor.getInstance().registerReceiver2();
                ForegroundMonitor.getInstance().setIntervalMillis(adConfig.getTimeout() * 1000);
            }
        }
    }

    /**
     * With a null item the mode and click URL are empty strings and the count flag is "0"; the
     * flag becomes "1" only when the image config's count is exactly 1.
     */
    private void reportSkipped(AdItem adItem, String logMessage) {
        String mAdMode = null == adItem ? "" : String.valueOf(adItem.getAdMode());
        String mCountMore = String.valueOf(0);
        if (adItem != null){
            AdNameCount imageConfig = adItem.getImageConfig();
            if (null != imageConfig && 1 == imageConfig.getCount()){
                mCountMore = String.valueOf(1);
            }
        }
        String mClickUrl = null == adItem ? "" : adItem.getClickUrl();
        AdEventReporter.reportStat(this.adSource, this.requestTag, mAdMode, mCountMore,
                this.requestId, mClickUrl, logMessage, String.valueOf(showType), String.valueOf(0), String.valueOf(requestType));
    }

    /**
     * Returns false for null or empty extras and for slot types other than the three known ones;
     * otherwise true as soon as any key equals the name tied to that slot type.
     */
    private boolean hasRequiredExtra(int slotType) {
        if (extras == null || extras.isEmpty()) {
            return false;
        }

        for (String key : extras.keySet()) {

            boolean primaryMatch = slotType == SourceTypeIds.PRIMARY.intValue()
                    && StringDecoder.decode(new byte[]{}, 160).equals(key);
           
            boolean secondaryMatch = slotType == SourceTypeIds.SECONDARY.intValue()
                    && StringCipher.decode(new byte[]{}, 244).equals(key);
        
            boolean tertiaryMatch = slotType == SourceTypeIds.TERTIARY.intValue()
                    && StringCipher.decode(new byte[]{}, 0).equals(key);


            if (primaryMatch || secondaryMatch || tertiaryMatch) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list is a no-op; otherwise every item's extra config receives this loader's
     * requestId.
     */
    private void applyRequestId(List<AdItem> list) {
        if (null == list || 0 == list.size()){
            return;
        }
        for (AdItem adItem : list){
            adItem.getExtraConfig().setRequestId(requestId);
        }
    }


    /**
     * Both methods are invoked through the main executor; onAdLoaded receives only items that
     * passed every check, in the order the task returned them.
     */
    public interface AdLoadListener {
        void onAdLoaded(List<AdItem> ads);

        void onError(AdError error);
    }


}
