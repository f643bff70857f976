/*
 * Handles the later choice on an update prompt. It sends a tracking event carrying the prompt
 * position, cancels the download task for this update's URL and closes the dialog, leaving the
 * activity running.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

import com.cyvelin.EventTracker;

import app.util.text.codec.decode.StringDecoder;
import app.util.text.codec.decode.StringDecoder2;
import app.download.net.DownloadManager;

import java.util.HashMap;
import java.util.Map;

public class LaterClickListener implements View.OnClickListener {
    public final UpdatePromptTask promptTask;
    public final int position;
    public final Dialog dialog;

    public LaterClickListener(UpdatePromptTask task, int position, Dialog dialog) {
        this.promptTask = task;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> paramsMap = new HashMap();
        // Whether the update check passed selects which of two event names and parameter keys is
        // sent; both carry the same position value.
        if (promptTask.result.isCheckPassed()) {
            paramsMap.put(StringDecoder.decodeBytes(new byte[0], 58), position);
            EventTracker. trackEventWithParams(StringDecoder.decodeBytes(new byte[0], 102), paramsMap);
        } else {
            paramsMap.put(StringDecoder.decodeBytes(new byte[0], 201), position);
            EventTracker. trackEventWithParams(StringDecoder2.decodeBytes(new byte[0], 172), paramsMap);
        }

        DownloadManager dmng = promptTask.updateManager.downloadManager;
        // The manager field may be null, in which case there is nothing to cancel and only the
        // dismiss runs.
        if (dmng != null) {
            dmng.cancelTask(promptTask.result.getDownloadUrl());
        }

        dialog.dismiss();
    }
}
