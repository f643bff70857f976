/*
 * Handles the skip choice on an update prompt. It sends the same kind of position-tagged tracking
 * event as the later listener and cancels the download task for this update's URL. It then
 * finishes the activity and ends the process.
 */
package app.update.dialog;

import android.view.View;

import com.cyvelin.EventTracker;

import app.util.text.codec.decode.StringDecoder2;
import app.download.net.DownloadManager;

import java.util.HashMap;
import java.util.Map;

public class SkipClickListener implements View.OnClickListener {
    public final UpdatePromptTask promptTask;
    public final int position;

    public SkipClickListener(UpdatePromptTask task, int position) {
        this.promptTask = task;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> paramsMap = new HashMap();
        // The check result picks between two event names and keys; only the position is sent as a
        // parameter.
        if (promptTask.result.isCheckPassed()) {
            paramsMap.put(StringDecoder2.decodeBytes(new byte[0], 101), position);
            EventTracker. trackEventWithParams(StringDecoder2.decodeBytes(new byte[0], 229), paramsMap);
        } else {
            paramsMap.put(StringDecoder2.decodeBytes(new byte[0], 64), position);
            EventTracker. trackEventWithParams(StringDecoder2.decodeBytes(new byte[0], 201), paramsMap);
        }

        DownloadManager dmng = promptTask.updateManager.downloadManager;
        // The cancel is issued before the process exits, and it is skipped when the manager is
        // null.
        if (dmng != null) {
            dmng.cancelTask(promptTask.result.getDownloadUrl());
        }

        // Close the screen and terminate the whole process
        promptTask.activity.finish();
        System.exit(0);
    }
}
