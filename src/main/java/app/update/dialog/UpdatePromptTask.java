/*
 * Decides whether an update prompt is shown and builds it when one is. If the task is not ready,
 * it posts a retry task to run two seconds later and stops. Otherwise the update type from the
 * manager's info chooses the path. Type 0 only marks the controller dismissed. Other types use a
 * host layout found by name when one exists, and otherwise inflate the bundled dialog layout.
 * Types 1 and 2 label the left button according to whether a saved file is still on disk, then
 * attach their click listeners. Any other type returns without showing anything. A shown dialog is
 * tracked as an event and marks the controller dismissed when it closes.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvelin.EventTracker;
import com.yh.yqmmj.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.base.text.codec.decoder.StringDecoder;
import app.base.text.codec.decoder.StringDecoder2;
import app.ads.splash.UpdateController;
import app.cache.asset.MainThread;
import app.cache.asset.util.common.Prefs;
import app.net.signing.NoticeDialogs;

public class UpdatePromptTask implements Runnable {
    public final UpdateManager updateManager;
    public final boolean ready;
    public final Activity activity;
    public final UpdateInfo info;
    /**
     * Holds the same reference as info.
     */
    public final UpdateInfo result;
    /**
     * Holds the same value as ready.
     */
    public final boolean position;

    public UpdatePromptTask(UpdateManager updateManager, boolean ready, Activity activity, UpdateInfo info) {
        this.updateManager = updateManager;
        this.ready = ready;
        this.activity = activity;
        this.info = info;
        this.result = info;
        this.position = ready;
    }

    @Override
    public void run() {
        if (!ready) {
            // RetryCheckTask receives this task and is posted with a 2000 ms delay, so nothing is
            // built on this pass.
            MainThread.postDelayed3(new RetryCheckTask(this), 2000L);
            return;
        }
        // These checks read the manager's info, not the constructor's. They avoid a null
        // dereference but not a NumberFormatException from non-numeric type text.
        if (UpdateManager.getInfo(updateManager) == null || UpdateManager.getInfo(updateManager).getUpdateType() == null) {
            return;
        }
        int updateType = Integer.parseInt(UpdateManager.getInfo(updateManager).getUpdateType());
        if (updateType == 0) {
            UpdateController.getInstance().setDismissed(true);
            return;
        }
        Resources res = activity.getResources();
        String pkgName = activity.getPackageName();
        // getIdentifier returns 0 when no resource matches. A positive id therefore hands the
        // whole display to the manager with the host's own layout.
        int layoutId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decodeBytes(new byte[]{}, 233), pkgName);
        if (layoutId > 0) {
            UpdateManager.showDialogFromResource(updateManager, activity, layoutId, info, updateType);
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            LinearLayout updateDialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_update, null);

            ImageView appIcon = (ImageView) updateDialogLayout.findViewById(R.id.iv_update_icon);
            TextView titleTextView = (TextView) updateDialogLayout.findViewById(R.id.tv_tittle);
            TextView descTextView = (TextView) updateDialogLayout.findViewById(R.id.tv_desc);
            TextView leftButton = (TextView) updateDialogLayout.findViewById(R.id.tv_left_btn);
            TextView rightButton = (TextView) updateDialogLayout.findViewById(R.id.tv_right_btn);
            ProgressBar progressBar = (ProgressBar) updateDialogLayout.findViewById(R.id.tv_bar);

            Dialog updateDialog = new Dialog(activity, R.style.update_dialog);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is not cancelable, so the back key and outside touches do not close it.
            // Only code such as the listeners can dismiss it.
            updateDialog.setCancelable(false);

            // The width starts at 300 dp and is capped at 90% of the screen. For example, at a
            // density of 3 that is 900 px; on a 720 px wide display 900 > 720, so the width
            // becomes 648.
            int dialogWidth = NoticeDialogs.dpToPx(activity, 300.0f);
            if (updateDialog.getWindow() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                updateDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialogWidth > dm.widthPixels) {
                    dialogWidth = (dm.widthPixels * 9) / 10;
                }
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 17 is Gravity.CENTER.
            params.gravity = 17;
            updateDialog.setContentView(updateDialogLayout, params);

            appIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));

            titleTextView.setText(StringDecoder.decode(new byte[]{}, 186));
            descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The description comes from the manager's info, while the file name and flags below
            // come from the constructor's info.
            descTextView.setText(UpdateManager.getInfo(updateManager).getDescription());

            if (updateType == 1) {
                String fileName = info.getFileName();
                // The saved path is looked up by file name with an empty default. It counts only
                // if the file still exists, so a deleted file falls back to the download labels.
                String savePath = Prefs.readString(StringDecoder2.decodeBytes(new byte[]{}, 138), fileName, "");
                if (!TextUtils.isEmpty(savePath) && new File(savePath).exists()) {
                    info.setDownloaded(true);
                    leftButton.setText(StringDecoder.decode(new byte[]{}, 84));
                    // The found path rides on the button as its tag, and the progress bar is
                    // filled to show that the file is complete.
                    leftButton.setTag(savePath);
                    progressBar.setProgress(100);
                } else {
                    // Both branches clear downloaded; only the label depends on canRetry.
                    if (info.canRetry()) {
                        info.setDownloaded(false);
                        leftButton.setText(StringDecoder2.decodeBytes(new byte[]{}, 194));
                    } else {
                        info.setDownloaded(false);
                        leftButton.setText(StringDecoder.decode(new byte[]{}, 133));
                    }
                }
                leftButton.setOnClickListener(new DownloadClickListener(this, leftButton, titleTextView, progressBar, updateType));
                rightButton.setText(StringDecoder.decode(new byte[]{}, 172));
                rightButton.setOnClickListener(new SkipClickListener(this, updateType));
            } else if (updateType == 2) {
                String fileName = info.getFileName();
                String apkPath = Prefs.readString(StringDecoder2.decodeBytes(new byte[]{}, 27), fileName, "");
                if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
                    progressBar.setProgress(100);
                    leftButton.setText(StringDecoder.decode(new byte[]{}, 183));
                    info.setDownloaded(true);
                    leftButton.setTag(apkPath);
                } else {
                    leftButton.setText(info.canRetry() ? StringDecoder.decode(new byte[]{}, 233) : StringDecoder2.decodeBytes(new byte[]{}, 66));
                    info.setDownloaded(false);
                }
                leftButton.setOnClickListener(new InstallClickListener(this, updateDialog, leftButton, progressBar, updateType));
                rightButton.setText(StringDecoder.decode(new byte[]{}, 45));
                rightButton.setOnClickListener(new LaterClickListener(this, updateType, updateDialog));
            } else {
                // Any type other than 1 or 2 ends here, so the built dialog is never shown and no
                // event is tracked.
                return;
            }

            Map<String, Object> eventParams = new HashMap<>();
            // The event carries the numeric update type as its one parameter and is sent before
            // the dialog appears.
            eventParams.put(StringDecoder.decode(new byte[]{}, 165), updateType);
            EventTracker.trackEventWithParams(StringDecoder.decode(new byte[]{}, 38), eventParams);
            updateDialog.show();
            // The dismiss listener is attached after show(). Closing the dialog then marks the
            // controller dismissed, the same outcome as type 0.
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                     UpdateController.getInstance().setDismissed(true);
                }
            });
        }
    }
}
