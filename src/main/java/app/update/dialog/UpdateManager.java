/*
 * Builds an UpdateInfo from config values, posts a prompt task to the main thread and, on request,
 * downloads and opens the update file. The info field is shared with the download listener, which
 * marks it retryable on failure. A download is skipped when the last downloaded file still exists
 * on disk, and that file is opened instead. Progress, completion and failure reach the caller's
 * progress bar and title view through a DownloadManager listener keyed by the enqueued task id.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import app.cache.asset.MainThread;
import app.cache.asset.util.common.FileOpener;
import app.download.net.DownloadManager;
import app.download.net.TaskEvent;

/**
 * Shows the update prompt for an {@link UpdateInfo} and carries out its download and install.
 */
public class UpdateManager {
    /**
     * Replaced on every showUpdate. The download listener's failure branch writes to this field,
     * not to the info passed into performDownload.
     */
    public UpdateInfo info;
    public DownloadManager downloadManager;

    /** Builds the update info from the config values and shows the prompt once the activity is ready. */
    public void showUpdate(Activity activity, HashMap<String, String> values) {
        info = new UpdateInfo(values);
        // Readiness is computed now, on the calling thread, and handed to the task that runs later
        // on the main thread, so it may be stale by then.
        MainThread.post(new UpdatePromptTask(this, isReady(activity), activity, info));
    }

    /**
     * Ready means not finishing, having a window, and having its decor view attached. A false from
     * any of these lets the prompt task wait or retry instead of showing a dialog against a
     * detached window.
     */
    public static boolean isReady(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.getWindow() != null
                && activity.getWindow().getDecorView().isAttachedToWindow();
    }

    public static UpdateInfo getInfo(UpdateManager manager) {
        return manager.info;
    }

    /** The retry after the activity wasn't ready: shows the prompt again once it is. */
    public static void isDismissed(UpdateManager manager, Activity activity, UpdateInfo info, boolean ready) {
        // A finishing or absent activity ends the retry chain here, so no prompt is rebuilt for a
        // closing screen.
        if (activity == null || activity.isFinishing()) return;
        // Runs the task synchronously on the current thread, with readiness checked again rather
        // than taken from the argument.
        new UpdatePromptTask(manager, isReady(activity), activity, info).run();
    }

    /** Shows the app's own prompt layout. */
    public static void showDialogFromResource(UpdateManager manager, Activity activity, int layoutId, UpdateInfo info, int updateType) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Update type 1 makes the dialog non-cancelable, so back and outside touches cannot close
        // it; every other type can be dismissed.
        dialog.setCancelable(updateType != 1);
        dialog.setContentView(layoutId);
        dialog.show();
    }

    public void performDownload(final Activity activity, String lastPath, UpdateInfo info, final TextView titleView,
                                TextView messageView, final ProgressBar progressBar, int updateType) {
        // Reuses a finished download: if the previous file path still exists, it is opened at once
        // and nothing new is enqueued.
        if (!TextUtils.isEmpty(lastPath) && new File(lastPath).exists()) {
            FileOpener.openFile(activity, new File(lastPath));
            return;
        }
        // Fetched once with the application context and kept, so later downloads share the same
        // manager.
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(activity.getApplicationContext());
        }
        DownloadManager.TaskRequest request = new DownloadManager.TaskRequest(info.getDownloadUrl())
                .setFileName(info.getFileName()).setResumable(true);
        // The listener is attached after enqueue, using the returned task id.
        long taskId = downloadManager.enqueue(request);
        downloadManager.addListener(taskId, new DownloadManager.TaskListener() {
            @Override
            public void onTaskEvent(TaskEvent event) {
                // Status 1 feeds the event's getErrorCode value into the progress bar as the
                // progress.
                if (event.getStatus() == 1) {
                    progressBar.setProgress(event.getErrorCode());
                } else if (event.getStatus() == 2) {
                    progressBar.setProgress(100);
                    // The finished file's path is kept as the title view's tag before the file is
                    // opened.
                    titleView.setTag(event.getMessage());
                    FileOpener.openFile(activity, new File(event.getMessage()));
                } else if (event.getStatus() == 3) {
                    UpdateManager.this.info.setCanRetry(true);
                }
            }
        });
    }

    public void performInstall(Activity activity, String lastPath, UpdateInfo info, TextView textView,
                               ProgressBar progressBar, int updateType) {
        // The one TextView fills both the title and the message slot of performDownload.
        performDownload(activity, lastPath, info, textView, textView, progressBar, updateType);
    }
}
