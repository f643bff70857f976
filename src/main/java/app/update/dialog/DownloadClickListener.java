/*
 * Handles a tap on an update prompt's download control. It reads the update result held by the
 * shared UpdatePromptTask and chooses a path by its action type. Only when no hand-off to another
 * app or link succeeds does it pass the stored path, the result, the title, message and progress
 * views and the position to the update manager's performDownload.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.deviceinfo.DeviceInfo;

import app.cache.asset.util.common.Prefs;
import app.log.Logger;

import app.util.text.codec.decode.StringDecoder;
import app.util.text.codec.decode.StringDecoder2;

public class DownloadClickListener implements View.OnClickListener {
    public final UpdatePromptTask promptTask;
    public final TextView titleView;
    public final TextView messageView;
    public final ProgressBar progressBar;
    public final int position;

    public DownloadClickListener(UpdatePromptTask task,
                                        TextView titleView, TextView changelogView, ProgressBar progressBar, int position) {
        this.promptTask = task;
        this.titleView = titleView;
        this.messageView = changelogView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String downloadUrl = promptTask.result.getDownloadUrl();
        // The saved path is read under the download URL, with an empty string as the default.
        String lastPath = Prefs.readString(StringDecoder.decodeBytes(new byte[0], 231), downloadUrl, "");
        // Action type 0 goes straight to the download. Type 1 first tries to open the installed
        // app with this activity's package name, and type 2 first tries to open the download URL;
        // each falls through to the download only if that attempt returns false.
        if (this.promptTask.result.getActionType() != 0) {
            if (this.promptTask.result.getActionType() == 1)  {
                Logger.debug(StringDecoder.decodeBytes(new byte[0], 31), StringDecoder2.decodeBytes(new byte[0], 180));
                String targetPackageName = this.promptTask.activity.getPackageName();
                DeviceInfo.bindActivity(this.promptTask.activity);
                if (DeviceInfo.tryOpenInstalledApp(targetPackageName)) {
                    return;
                }
            } else if (this.promptTask.result.getActionType() != 2)  {
                // Any action type other than 0, 1 or 2 ends the click without downloading.
                return;
            } else {
                Logger.debug(StringDecoder2.decodeBytes(new byte[0], 211), StringDecoder.decodeBytes(new byte[0], 249));
                if (DeviceInfo.openUri(this.promptTask.result.getDownloadUrl())) {
                    return;
                }
            }
        }

        promptTask.updateManager.performDownload(promptTask.activity, lastPath, promptTask.result, titleView, messageView, progressBar, position);
    }
}
