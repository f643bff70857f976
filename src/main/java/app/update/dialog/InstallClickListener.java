/*
 * Handles a tap on an update prompt's install control. It first dismisses the dialog it was given,
 * then applies the same action-type choice as the download listener. Only if no hand-off succeeds
 * does it call the update manager's performInstall with the stored path, the update result, the
 * check-result text view, the progress bar and the position.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.deviceinfo.DeviceInfo;

import app.cache.asset.util.common.Prefs;
import app.log.Logger;

import app.util.text.codec.decode.StringDecoder;
import app.util.text.codec.decode.StringDecoder2;

public class InstallClickListener implements View.OnClickListener {
    public final UpdatePromptTask promptTask;
    public final Dialog dialog;
    public final TextView textView;
    public final ProgressBar progressBar;
    public final int position;

    public InstallClickListener(UpdatePromptTask task, Dialog dialog, TextView checkResultView, ProgressBar progressBar, int position) {
        this.promptTask = task;
        this.dialog = dialog;
        this.textView = checkResultView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before any branch, so it closes even when the click ends by
        // opening another app, opening the link, or returning on an unknown action type.
        this.dialog.dismiss();

        String url = promptTask.result.getDownloadUrl();
        // As in the download path, the saved value is keyed by the download URL with an
        // empty-string default.
        String lastPath = Prefs.readString(StringDecoder2.decodeBytes(new byte[0], 131), url, "");
        if (this.promptTask.result.getActionType() != 0) {
            if (this.promptTask.result.getActionType() == 1)  {
                Logger.debug(StringDecoder.decodeBytes(new byte[0], 230), StringDecoder.decodeBytes(new byte[0], 81));
                DeviceInfo.bindActivity(this.promptTask.activity);
                if (DeviceInfo.tryOpenInstalledApp(this.promptTask.activity.getPackageName())) {
                    return;
                }
            } else if (this.promptTask.result.getActionType() != 2)  {
                return;
            } else {
                Logger.debug(StringDecoder2.decodeBytes(new byte[0], 72), StringDecoder2.decodeBytes(new byte[0], 101));
                if (DeviceInfo.openUri(this.promptTask.result.getDownloadUrl())) {
                    return;
                }
            }
        }
        this.promptTask.updateManager.performInstall(this.promptTask.activity, lastPath, this.promptTask.result, this.textView, this.progressBar, this.position);
    }
}
