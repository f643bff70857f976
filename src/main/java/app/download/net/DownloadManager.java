/*
 * Turns download requests into WorkManager one-time work for DownloadWorker, keyed by a task id
 * computed from the URL, and routes progress events back to per-task listeners. enqueue records
 * each URL's resumable and Wi-Fi-only flags, fills in a file name when none is set, and calls
 * scheduleDownload. scheduleDownload resolves a target path, stores the request under its id, and
 * enqueues unique work named and tagged with that id. TaskEvent posts on the default EventBus
 * reach onMessageEvent on the main thread, which hands each one to the listener registered for its
 * id. cancelTask and cancelById cancel the work by that tag and drop the matching map entries.
 */
package app.download.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.core.util.internal.notification.DownloadDatabase;
import util.strings.codec.internal.StringDecoder;
import util.strings.codec.internal.StringDecoder2;

public class DownloadManager {

    /**
     * Shared instance, created lazily by getInstance; calling the constructor directly does not
     * set it.
     */
    public static DownloadManager instance;
    public Context context;
    /**
     * Creates the four lookup maps before registering with EventBus, so onMessageEvent can be
     * delivered to this object once registration is done.
     */
    public DownloadManager(Context context) {
        this.context = context;

        this.requests = new HashMap<>();
        this.resumableUrls = new HashMap<>();
        this.wifiOnlyUrls = new HashMap<>();
        this.listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    public static DownloadManager getInstance(Context context) {
        // Once an instance exists, later context arguments are ignored and the first caller's
        // context is kept.
        if (instance == null){
            instance = new DownloadManager(context);
        }

        return instance;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        // Events whose task id has no registered listener are dropped.
        if (null != event) {
            TaskListener listener = listeners.get(event.getTaskId());
            if (listener != null) {
                listener.onTaskEvent(event);
            }
        }
    }

    /**
     * Request per task id returned by scheduleDownload; cancelTask searches it to map a URL back
     * to its id.
     */
    public HashMap<Long, TaskRequest> requests;
    /**
     * Resumable flag per URL as recorded by enqueue; a later request for the same URL overwrites
     * it.
     */
    public HashMap<String, Boolean> resumableUrls;
    /**
     * Wi-Fi-only flag per URL; cancelTask also removes the URL from DownloadDatabase when this is
     * true.
     */
    public HashMap<String, Boolean> wifiOnlyUrls;
    /**
     * Listener per task id, read by onMessageEvent.
     */
    public HashMap<Long, TaskListener> listeners;

    /**
     * 取消下载任务
     */
    public void cancelTask(String url) {
        try {
            // Linear search where the first request with an equal non-empty URL wins; when none
            // matches, the id stays 0 and the steps below use 0.
            long taskId = 0;
            if (null != requests) {
                for (long id : requests.keySet()) {
                    String taskUrl = TaskRequest.getUrl(requests.get(id));
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        taskId = id;
                        break;
                    }
                }
            }

            // The flag has to be read here, before the removal at the end of this method clears
            // it.
            if (wifiOnlyUrls != null && wifiOnlyUrls.containsKey(url)) {
                if (wifiOnlyUrls.get(url)) {
                    DownloadDatabase.getInstance(context).removeTask(url);
                }
            }

            // scheduleDownload tags work with the id as a decimal string, so this cancels every
            // work item for the task.
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));

            if (null != listeners && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }

            if (null != requests && requests.containsKey(taskId)) {
                requests.remove(taskId);
            }

            if (resumableUrls != null && resumableUrls.containsKey(url)) {
                resumableUrls.remove(url);
            }

            if (wifiOnlyUrls != null && wifiOnlyUrls.containsKey(url)) {
                wifiOnlyUrls.remove(url);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * 将请求添加到执行池
     */
    public long enqueue(TaskRequest request) {
        // A null request returns 0 without scheduling anything.
        long result = 0;
        if (null != request) {
            String url = TaskRequest.getUrl(request);
            resumableUrls.put(url, TaskRequest.isResumable(request));
            wifiOnlyUrls.put(url, TaskRequest.isWifiOnly(request));
            // An empty or missing name becomes the current time in milliseconds as a decimal
            // string.
            if (TextUtils.isEmpty(TaskRequest.getFileName(request))) {
                request.setFileName(String.valueOf(System.currentTimeMillis()));
            }
            result = scheduleDownload(request);
        }

        return result;
    }

    /**
     * Uses the external cache directory when one is available and falls back to the internal cache
     * directory when it is null, then appends a fixed suffix.
     */
    public final String getCacheDirectory(@NonNull Context ctx) {
        StringBuilder sb = new StringBuilder();
        File file = ctx.getExternalCacheDir();
        sb.append(file == null ? ctx.getCacheDir().getPath() : file.getPath()).append(StringDecoder.decode(new byte[]{}, 13));
        return sb.toString();
    }

    /**
     * Setters return this so calls can be chained, and values are read through the static getters.
     * By default folder is empty, which makes scheduleDownload use the cache directory; there is
     * one thread, priority 1 and an empty referer.
     */
    public static class TaskRequest {
        public String url;
        public String fileName;
        public String folder = "";
        public boolean wifiOnly;
        public int threadCount = 1;
        public int priority = 1;
        public String referer = "";
        public boolean resumable;

        public TaskRequest(String url) {
            this.url = url;
        }

        public TaskRequest setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public static int getPriority(TaskRequest r) {
            return r.priority;
        }

        public TaskRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TaskRequest setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public TaskRequest setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskRequest setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public static String getUrl(TaskRequest request) {
            return request.url;
        }

        public static String getFileName(TaskRequest request) {
            return request.fileName;
        }

        public static int getThreadCount(TaskRequest request) {
            return request.threadCount;
        }

        public static String getFolder(TaskRequest request) {
            return request.folder;
        }

        public static boolean isWifiOnly(TaskRequest request) {
            return request.wifiOnly;
        }

        public static String getReferer(TaskRequest request) {
            return request.referer;
        }

        public static boolean isResumable(TaskRequest request) {
            return request.resumable;
        }
    }

    /**
     * 为任务添加一个监听处理
     */
    public void addListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    /**
     * Cancels work tagged with this id and drops its listener, but leaves the requests entry in
     * place.
     */
    public final void cancelById(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));

        if (null != listeners && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    public interface TaskListener {
        void onTaskEvent(TaskEvent event);
    }

    public final long scheduleDownload(TaskRequest request) {
        String fileName = TaskRequest.getFileName(request);
        String folder = TaskRequest.getFolder(request);
        String url = TaskRequest.getUrl(request);

        // When the URL contains one fixed string, the name is the text after the last occurrence
        // of another fixed string; otherwise it stays empty, so the path resolves to the folder
        // itself.
        String derivedFileName = "";
        if (url.indexOf(StringDecoder2.decode(new byte[]{}, 166)) != -1) {
            derivedFileName = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 239)) + 1);
        }

        // Every match of a fixed pattern is then removed from that name.
        if (derivedFileName.contains(StringDecoder.decode(new byte[]{}, 103))) {
            derivedFileName = derivedFileName.replaceAll(StringDecoder2.decode(new byte[]{}, 46), "");
        }

        String logMessage = StringDecoder.decode(new byte[]{}, 64) + derivedFileName;
        Logger.debug(StringDecoder.decode(new byte[]{}, 253), logMessage);

        File file;
        // An empty folder means the path is built under getCacheDirectory.
        if (!TextUtils.isEmpty(folder)) {
            file = new File(folder, derivedFileName);
        } else {
            file = new File(getCacheDirectory(context), derivedFileName);
        }

        // Creates the directories up to and including this path when it does not exist yet.
        if (!file.exists()) {
            file.mkdirs();
        }

        // Task id is derived from the URL bytes
        long taskId = (int) (DownloadDatabase.getInstance(context).generateId(url.getBytes())
                & 0xFFFFFFFFFFFFFFFFL);

        // 如果已经添加Worker到列表，先取消
        if (requests.containsKey(taskId)) {
            // The same URL always gives the same id, so the earlier work is cancelled first to
            // keep the KEEP policy below from leaving the old work in place.
            cancelById(taskId);
        }

        // Replaces any earlier request stored under the same id.
        requests.put(taskId, request);

        // Worker input holds the URL, target path, id, Wi-Fi flag, thread count, priority,
        // resumable flag, file name and referer under fixed keys.
        Data.Builder builder = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 236), url)
                .putString(StringDecoder2.decode(new byte[]{}, 195), file.getPath())
                .putLong(StringDecoder2.decode(new byte[]{}, 145), taskId)
                .putBoolean(StringDecoder2.decode(new byte[]{}, 230), TaskRequest.isWifiOnly(request))
                .putInt(StringDecoder2.decode(new byte[]{}, 145), TaskRequest.getThreadCount(request))
                .putInt(StringDecoder.decode(new byte[]{}, 48), TaskRequest.getPriority(request))
                .putBoolean(StringDecoder2.decode(new byte[]{}, 152), TaskRequest.isResumable(request))
                .putString(StringDecoder.decode(new byte[]{}, 18), fileName)
                .putString(StringDecoder.decode(new byte[]{}, 58), TaskRequest.getReferer(request));

        Data data = builder.build();

        // The tag and the unique work name are both the decimal id, and cancelTask and cancelById
        // cancel by this tag.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(data)
                .build();

        // With KEEP, unfinished unique work of the same name stays and this request is ignored.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, workRequest);

        // Records the most recently scheduled id in preferences, overwriting the previous value.
        Prefs.putString(
                StringDecoder.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 89), String.valueOf(taskId));

        return taskId;
    }
}
