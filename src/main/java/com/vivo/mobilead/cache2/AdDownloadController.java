/*
 * Runs one ad's APK through download, install and reporting. It keeps a numeric download status,
 * an install phase in actionType, and a list of CTA buttons whose text is refreshed on the main
 * thread. Callers pass clicks and state events to handleStatusChange or handleClick, which branch
 * on the stored status to start, pause, resume or install. Download results come back through
 * updateStatus, updateProgress, cancelWithStatus and resetWithStatus. Installing launches the
 * system installer, registers installReceiver with InstallStateMonitor and posts delayedCheck
 * fifteen minutes out, and either path ends in onDownloadComplete or onDownloadStopped. Blocking
 * work goes to ThreadUtils.executeCpu and UI work goes through runOnMainOrPost.
 */
package com.vivo.mobilead.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AutoInstallManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.base.view.AdCtaButton;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.RequestIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.util.text.codec.runtime.StringDecoder;
import stringguard.util.text.codec.runtime.StringDecoder2;

public class AdDownloadController {
    private AdItem adItem;
    /**
     * Set from DownloadManager.start or DownloadCacheUtils.findDownloadId, where -1 means no
     * existing task. It is written on worker threads and read later by the pause, resume and
     * cancel tasks.
     */
    private long downloadId;
    /**
     * Copy-on-write, so main-thread loops can iterate while other threads add, remove or clear
     * buttons. The list is cleared whenever an install attempt ends, whether it succeeds or fails.
     */
    private final CopyOnWriteArrayList<AdCtaButton> installViews = new CopyOnWriteArrayList<>();
    /**
     * Counts timeoutTask runs and is reset to 0 by cancelDownload. Runs 1 to 4 re-enqueue the
     * download and the fifth run gives up.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Compared with the Downloads.Impl predicates. isInitial, isIdle and getDisplayState treat 190
     * specially, and the install-ending paths set the status back to 190.
     */
    private int status = 190; // 初始状态
    private String appName; // 应用名称
    private String adId;

    private String apkPath;
    private String downloadUrl;

    /**
     * Re-entry flags for the branches of handleStatusChange. installGuard is cleared right after
     * startDownload returns. The other three are cleared only by resetWithStatus.
     */
    private final AtomicBoolean installGuard = new AtomicBoolean(false);
    private final AtomicBoolean resumeGuard = new AtomicBoolean(false);
    private final AtomicBoolean pauseGuard = new AtomicBoolean(false);
    private final AtomicBoolean startGuard = new AtomicBoolean(false);
    private int actionType=0; // 0:未安装，1:安装中，2:安装完成
    /**
     * Overwritten by the resume and start branches of handleStatusChange, then sent by reportStart
     * and reportResume.
     */
    private int reportType=2;
    private int reportStatus = 1;
    private String requestId; // 上报用请求ID

    /**
     * One-shot flags, so reportStart, reportFailure and reportFinish each send at most once per
     * controller.
     */
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean finishReported = false;
    /**
     * Scheduled 15 seconds after cancelWithStatus. Example: on the first run retryCount goes from
     * 0 to 1, which is within 4, so the download is re-enqueued. The fifth run (count 5) shows the
     * failure label and toast, resets the status to 190, cancels the task (which also resets the
     * count to 0), and drops all buttons and the monitor registration.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCount.incrementAndGet() <= 4) {
                startDownloadAsync();
            } else {
                // 重试次数用尽，下载失败
                ThreadUtils.runOnMainOrPost(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdCtaButton view : installViews) {
                            view.setInstallText(StringDecoder.pageConfig(new byte[]{}, 249));
                        }
                        showToast(apkPath); // 显示 Toast
                    }
                });
                status = 190;
                cancelDownload();
                installViews.clear();
                InstallStateMonitor.getInstance().unregister(adId);
            }
        }
    };

    /**
     * With a null item every field stays unset, including requestId. apkPath is taken from the
     * config's event id and is passed only to the toast methods. Each controller gets its own
     * requestId, which all of its reports share.
     */
    public AdDownloadController(AdItem adItem) {
        if(adItem == null) {
            return;
        }
        this.adItem = adItem;
        DownloadConfig downAdInfo = adItem.getDownloadConfig();
        if(downAdInfo != null) {
            this.appName = downAdInfo.getName();
            this.downloadUrl = downAdInfo.getDownloadUrl();
            this.apkPath = downAdInfo.getEventId();
            this.adId = downAdInfo.getAdId();
        }
        requestId = RequestIdUtils.newRequestId();
    }

    /**
     * startDownload registers this per adId. When InstallStateMonitor delivers an intent, the
     * install counts as a success. Cancelling delayedCheck first stops the fallback from deciding
     * the outcome a second time.
     */
    private InstallStateMonitor.iconView installReceiver = new InstallStateMonitor.iconView() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190; // 更新状态
            ThreadUtils.cancelMainCallbacks(delayedCheck);
            onDownloadComplete();
        }
    };

    /**
     * Fallback that runs once the fifteen-minute wait ends. It detaches installReceiver so a late
     * callback cannot report again, then calls DeepLinkUtils.isPackageInstalled with adId to
     * choose success or failure.
     */
    private Runnable delayedCheck = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190; // 更新状态
            ThreadUtils.cancelMainCallbacks(delayedCheck);
            InstallStateMonitor.getInstance().removeCallback(adId);
            boolean installed = DeepLinkUtils.isPackageInstalled(ContextManager.getInstance().getContext(), adId);
            if (installed) {
                onDownloadComplete();
            } else {
                onDownloadStopped();
            }
        }
    };

    /**
     * Ends an install attempt as a failure. Resetting actionType to 0 lets a later click on a
     * complete download launch the installer again. Reports result 0.
     */
    private void onDownloadStopped() {
        // 安装失败
        actionType=0;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdCtaButton view : installViews) {
                    view.setInstallText(StringDecoder.pageConfig(new byte[]{}, 127));
                }
            }
        });
        AdReportUtil.reportInstallResult(adItem,0);
        installViews.clear();
        InstallStateMonitor.getInstance().unregister(adId);
    }

    /**
     * Ends an install attempt as a success. actionType 2 stops handleClick from acting again. The
     * cached package is deleted off the main thread, and result 1 is reported.
     */
    private void onDownloadComplete() {
        // 安装成功
        actionType=2;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdCtaButton view : installViews) {
                    view.setInstallText(StringDecoder.pageConfig(new byte[]{}, 118));
                }
            }
        });
        // 删除缓存的包
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadCacheUtils.deleteCacheFile(adId);
            }
        });
        AdReportUtil.reportInstallResult(adItem,1);
        installViews.clear();
        InstallStateMonitor.getInstance().unregister(adId);
    }

    /**
     * 向下载管理器提交下载任务
     */
    private void enqueueDownload() {
        // The ContentValues keys come from StringDecoder.pageConfig. The values are appName, the
        // cache file URI for adId, the integer 3 and adId. Any exception is swallowed, which
        // leaves downloadId at its previous value.
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.pageConfig(new byte[]{}, 140), appName);
            values.put(StringDecoder.pageConfig(new byte[]{}, 0),
                    StringDecoder.pageConfig(new byte[]{}, 135));
            values.put(StringDecoder.pageConfig(new byte[]{}, 49), DownloadCacheUtils.getCacheFileUri(adId));
            values.put(StringDecoder.pageConfig(new byte[]{}, 140), 3);
            values.put(StringDecoder.pageConfig(new byte[]{}, 176), adId);
            downloadId = DownloadManager.getInstance().start(values);
        }
        catch (Exception e) {
        }
    }

    /**
     * 1000 * 15 * 60 = 900000 ms, or fifteen minutes. delayedCheck removes itself from the main
     * callbacks when it runs, and installReceiver or handleClick cancels it sooner.
     */
    private void scheduleTimeout() {
        // 安装超时后重置状态，并检查是否已安装
        ThreadUtils.postMainDelayed(delayedCheck, 1000 * 15 * 60);
    }


    /**
     * 启动安装已下载的包
     */
    public void startDownload() {
        // Launches the installer for the cached file of adId. It sets status 200, relabels the
        // buttons, reports, marks actionType 1 and opens the APK. After that it registers for
        // install callbacks and arms the fifteen-minute fallback. If opening throws, the catch
        // skips the registration and the timeout, and actionType stays 1.
        try {
            this.status = 200;
            String apkPath = DownloadCacheUtils.getCachePath(ContextManager.getInstance().getContext(), adId);

            ThreadUtils.runOnMainOrPost(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdCtaButton view : installViews) {
                        view.setInstallText(StringDecoder2.decodeBytes(new byte[]{}, 66));
                    }
                }
            });
            AdReportUtil.reportAdBasic(adItem);
            // 标记为安装中
            actionType=1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openApkWithProvider(ContextManager.getInstance().getContext(),apkPath);
            }
            else {
                openApkLegacy(ContextManager.getInstance().getContext(),apkPath);
            }

            // 启动后无法立即知道是否打开，等待回调和监听
            InstallStateMonitor.getInstance().register();
            // The callback is keyed by adId. delayedCheck or handleClick removes it, or the final
            // unregister does.
            InstallStateMonitor.getInstance().addCallback(adId,installReceiver);
            scheduleTimeout();
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds the data URI by putting the decoded prefix before the raw path and sets a decoded
     * MIME type. NEW_TASK is needed because the context from ContextManager may not be an
     * Activity.
     */
    private void openApkLegacy(Context context, String filePath) {
        Intent intent = new Intent(StringDecoder2.decodeBytes(new byte[]{},173));
        intent.setDataAndType(Uri.parse(StringDecoder2.decodeBytes(new byte[]{},197) + filePath),
                StringDecoder.pageConfig(new byte[]{},45));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 查找已有下载任务，存在则恢复，否则新建下载
     */
    public void checkAndStart() {
        // The lookup runs on a worker thread. If a task exists, it is resumed and the status moves
        // to 192, which also clears the guards. Otherwise a new task is enqueued and the error
        // toast with apkPath is shown on the main thread.
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadCacheUtils.findDownloadId(appName, adId);
                if (downloadId != -1) {
                    // resumeDownload still sees the old status here, because resetWithStatus sets
                    // 192 only afterwards.
                    resumeDownload();
                    resetWithStatus(192);
                } else {
                    enqueueDownload();
                    ThreadUtils.runOnMainOrPost(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(apkPath);
                        }
                    });
                }
            }
        });
    }

    /**
     * 判断文件完整性
     *
     * @return true:下载完成
     */
    public boolean isCompletedStatus(int status) {
        // 判断文件完整，并且状态为下载成功
        boolean exit = false;
        // Returns true only when the cached file for adId matches the configured app size and the
        // given status is a success status. A null item or config gives false.
        if(adItem!=null) {
            if(adItem.getDownloadConfig() != null) {
                // 文件校验
                exit = DownloadCacheUtils.isFileSizeMatch(ContextManager.getInstance().getContext(), adId, adItem.getDownloadConfig().getAppSize());
            }
        }
        return exit && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * 处理状态变化
     *
     * @param reportType 上报类型
     * @param status 上报状态
     */
    public void handleStatusChange(int reportType, int status) {
        // Branches on the stored status, not the status argument. The argument is only stored in
        // reportStatus on the start branch. The checks run in order: success, pause, downloading,
        // error, and anything else starts a download.
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            // 触发安装流程
            if (!installGuard.get()) {
                // Set and cleared around the synchronous startDownload call, so it blocks re-entry
                // only while that call runs.
                installGuard.set(true);
                startDownload();
                installGuard.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(this.status)) {
            // 恢复下载
            if (!resumeGuard.get()) {
                resumeGuard.set(true);
                this.reportType = reportType;
                resumeDownload();
            }
        }else if(Downloads.Impl.isDownloading(this.status)){
            // 触发暂停流程
            if (reportType != 9
                    && !pauseGuard.get()) {
                pauseGuard.set(true);
                pauseDownload();
            }
        }else if (Downloads.Impl.isStatusError(this.status)) {
            // 触发错误流程
            ThreadUtils.runOnMainOrPost(new Runnable() {
                @Override
                public void run() {
                    for (AdCtaButton view : installViews) {
                        view.setInstallText(StringDecoder.pageConfig(new byte[]{}, 50));
                    }
                }
            });
        }else{
            // 触发下载流程
            if (!startGuard.get()) {
                startGuard.set(true);
                this.reportType = reportType;
                checkAndStart();
                // Stored after checkAndStart has already queued its worker task, so that task may
                // run before this assignment.
                this.reportStatus = status;
            }
        }

    }

    /**
     * 重置状态
     *
     * @param newStatus 新状态
     */
    public void resetWithStatus(int newStatus) {
        // 重置状态
        startGuard.set(false);
        // Clearing the three guards lets handleStatusChange act again on its next call. The label
        // check tests newStatus == 192 first, then reads the pause state of the status field when
        // the main-thread task runs.
        resumeGuard.set(false);
        pauseGuard.set(false);

        status = newStatus;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 触发状态更新
                if (newStatus == 192) {
                    for (AdCtaButton view : installViews) {
                        view.setInstallText(StringDecoder2.decodeBytes(new byte[]{},92));
                    }
                }else if(Downloads.Impl.isStatusPause(status)){
                    for (AdCtaButton view : installViews) {
                        view.setInstallText(StringDecoder.pageConfig(new byte[]{}, 199));
                    }
                }
            }
        });
    }

    /**
     * 更新状态
     *
     * @param newStatus 新状态
     */
    public void updateStatus(int newStatus) {
        // A size mismatch cancels with status 495, which deletes the file and schedules
        // timeoutTask to retry in 15 seconds. Otherwise it trims the cache, stores the status and
        // starts the install if auto-install is on. It then cancels the task and notification in
        // either case.
        if(adItem!=null) {
            if(adItem.getDownloadConfig()!=null) {
                // 再验证一次大小，校验好了，就启动，否则就删除再下载
                if(!DownloadCacheUtils.isFileSizeMatch(ContextManager.getInstance().getContext(),adId,adItem.getDownloadConfig().getAppSize())) {
                    cancelWithStatus(495);
                    return;
                }
            }
        }
        // Runs only after the size check passes, so the retry path leaves the cache alone.
        DownloadCacheUtils.trimCacheFiles();

        this.status = newStatus;

        // 开关打开时直接启动安装
        boolean value = AutoInstallManager.getInstance().isAutoInstallEnabled();
        if(value) {
            startDownload();
        }

        // 取消下载任务并清除通知
        cancelDownload();
    }

    /**
     *
     * @return isInitial 是否初始化
     */
    public boolean isInitial() {
        return status == 190;
    }

    /**
     * 是否处于初始、暂停或下载成功状态
     */
    public boolean isIdle() {
        // True for 190, a paused status or a success status.
        int current = status;
        return current == 190 || Downloads.Impl.isStatusPause(current) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * 上报失败
     */
    public void reportFailure(int failCode) {
        // Uses pauseReported as its once-only flag.
        if (pauseReported) {
            return;
        }
        pauseReported = true;
        AdReportUtil.reportAdStatus(adItem, 0, failCode, requestId);
    }

    /**
     * 异步开始下载
     */
    public void startDownloadAsync() {
        // Also the retry path of timeoutTask. Enqueuing runs on a worker thread.
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * 获取状态渲染信息
     *
     * @return 状态渲染信息
     *
     */
    public int getDisplayState() {
        // Success maps to 7, 6 or 4 for actionType 2, 1 or 0. Error maps to 5, paused to 2, and
        // downloading other than 190 to 3. Everything else maps to 1. Example: a success status
        // with actionType 1 (installer launched) returns 6. An actionType outside 0 to 2 falls
        // through to 1.
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            // 下载成功，按安装进度返回
            if (actionType==2) {
                return 7;
            }else if(actionType==1){
                return 6;
            }else if(actionType==0){
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(this.status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(this.status)) {
            return 2;
        } else if (status != 190
                && Downloads.Impl.isDownloading(this.status)) {
            return 3;
        }
        return 1;
    }
    /**
     * 上报开始
     */
    public void reportStart() {
        if (startReported) {
            return;
        }
        startReported = true;
        AdReportUtil.reportAdInfo(adItem, reportType, reportStatus, requestId);
    }

    /**
     * 上报完成
     */
    public void reportFinish() {
        if (finishReported) {
            return;
        }
        finishReported = true;
        AdReportUtil.reportAdStatus(adItem, 1, -1, requestId);
    }

    /**
     * 添加安装视图
     * @param view 安装视图
     */
    public void addInstallView(AdCtaButton view) {
        // Null and duplicate buttons are ignored, so each button is relabelled once per update.
        if (view == null) {
            return;
        }
        if (installViews.contains(view)) {
            return;
        }
        installViews.add(view);
    }

    /**
     * 取消下载任务
     */
    public void cancelDownload() {
        // Resetting the count first makes any later cancelWithStatus cycle start its retries from
        // zero. The task is cancelled on a worker thread and the notification is cleared on the
        // main thread.
        retryCount.set(0);
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * 更新进度
     *
     * @param current 当前进度
     * @param total  总进度
     */
    public void updateProgress(long current, long total) {
        // Relabels every button except one already showing the decoded text at 44. The percent is
        // current * 100 / total, for example 30 of 120 gives 25. A total of zero or less skips the
        // notification, which also avoids dividing by zero.
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdCtaButton view : installViews) {
                    String text = view.getText().toString();
                    if(StringDecoder2.decodeBytes(new byte[]{},44).equals(text)) {
                        continue;
                    }
                    view.setInstallText(StringDecoder2.decodeBytes(new byte[]{},252));
                }
                if(total<=0) {
                    return;
                }
                long a = current * 100 / total;
                DownloadNotifier.getInstance().showProgress(a,downloadUrl);
            }
        });

    }


    /**
     * 取消下载
     * @param status 下载状态
     */
    public void cancelWithStatus(int status) {
        // Stores the status, then relabels the buttons and clears the notification on the main
        // thread. The task is cancelled and the cache file deleted on the calling thread, and
        // timeoutTask is scheduled 1000 * 15 ms later.
        this.status = status;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdCtaButton view : installViews) {
                    view.setInstallText(StringDecoder.pageConfig(new byte[]{}, 114));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });

        DownloadManager.getInstance().cancel(downloadId);
        DownloadCacheUtils.deleteCacheFile(adId);
        ThreadUtils.postWorkerDelayed(timeoutTask, 1000 * 15);
    }

    public void pauseDownload() {
        // Does nothing once the file is complete. The status is not changed here, and pauseGuard
        // stays set until resetWithStatus.
        if (isCompletedStatus(status)) {
            return;
        }
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void resumeDownload() {
        // The resume report is sent only when the download is not yet complete, using the
        // reportType from the last resume or start branch.
        if (isCompletedStatus(status)) {
            return;
        }
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });

        AdReportUtil.reportResume(adItem, reportType, requestId);
    }

    /**
     * 处理点击事件
     */
    public void handleClick() {

        // A complete file with nothing launched yet starts the install. While an install is in
        // progress, a click runs the same check as delayedCheck right away. With actionType 2 the
        // click does nothing.
        if (isCompletedStatus(status) && actionType==0) {
            startDownload();
        } else if(actionType==1) {
            status = 190; // 更新状态
            ThreadUtils.cancelMainCallbacks(delayedCheck);
            InstallStateMonitor.getInstance().removeCallback(adId);
            boolean installed = DeepLinkUtils.isPackageInstalled(ContextManager.getInstance().getContext(), adId);
            if (installed) {
                onDownloadComplete();
            } else {
                onDownloadStopped();
            }
        }
    }


    public void removeInstallView(AdCtaButton view) {
        if (view == null) {
            return;
        }
        installViews.remove(view);
    }

    /**
     * Stores the status, relabels the buttons on the main thread and reports an event under this
     * controller's requestId.
     */
    public void updateStatusView(int status) {
        this.status = status;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdCtaButton view : installViews) {
                    view.setInstallText(StringDecoder.pageConfig(new byte[]{},224));
                }
            }
        });

        AdReportUtil.reportAdEvent(adItem, requestId);

    }

    public void release() {
        // 当前无需释放资源
    }


    /**
     * Shown only when path is non-empty and a context is available. The message is a decoded
     * prefix followed by the path.
     */
    public void showErrorToast(String path){
        Context context = ContextManager.getInstance().getContext();
        if (!TextUtils.isEmpty(path) && context != null) {
            Toast.makeText(context, StringDecoder.pageConfig(new byte[]{},54) + path, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks as showErrorToast, but the decoded text is added after the path.
     */
    public void showToast(String path){
        Context context = ContextManager.getInstance().getContext();
        if (!TextUtils.isEmpty(path) && context != null) {
            Toast.makeText(context, path + StringDecoder.pageConfig(new byte[]{},56), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The authority is the package name plus a decoded suffix. It must match a declared provider,
     * or getUriForFile throws, which the catch in startDownload absorbs. setFlags replaces any
     * flags before the read-URI grant is added, which lets the installer read the content URI.
     */
    public void openApkWithProvider(Context context, String filePath) {
        Uri fileUri = FileProvider.getUriForFile(context,context.getPackageName() + StringDecoder2.decodeBytes(new byte[]{},154),new File(filePath));

        Intent installIntent = new Intent(StringDecoder2.decodeBytes(new byte[]{},63));
        // 设置安装需要的标志
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须添加此标志从非活动上下文启动活动
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(fileUri, StringDecoder.pageConfig(new byte[]{},236));

        context.startActivity(installIntent);
    }

}
