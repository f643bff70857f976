/*
 * Writes a leveled message to Android's Log under a prefixed tag after deciding whether to emit
 * it. Tags listed through addTags always pass. Other tags are dropped only when the writer is
 * disabled and neither its own tag nor the caller's tag is loggable at that level. When its own
 * tag is loggable, the message is prefixed with the calling class, method and line number.
 */
package app.core.util.internal.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.util.text.internal.codec.StringDecoder;
import app.util.text.internal.codec.StringResolver;

public class LogWriter implements LogPrinter {

    /**
     * Used as a set: only the keys are read, through containsKey in print.
     */
    public static HashMap<String, String> tagFilter = new HashMap<>();

    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagFilter.put(tags.get(i), "");
            }
        }
    }

    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String tagPrefix = StringResolver.decodeBytes(new byte[]{}, 179);
    public String tag = StringResolver.decodeBytes(new byte[]{}, 132);

    @Override
    public void print(int level, String tag, String msg, Throwable tr) {
        // A null or empty tag drops the message entirely.
        if (TextUtils.isEmpty(tag)) return;
        // Tags longer than 23 bytes are rejected by Log on API 25 and below
        if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
            // The replacement happens before the checks below, so the fallback tag, not the
            // original, decides filtering and loggability.
            tag = StringResolver.decodeBytes(new byte[]{}, 75);
        }
        boolean loggableByLevel = Log.isLoggable(this.tag, level);
        boolean loggableByLabel = Log.isLoggable(tag, level);

        if (tagFilter != null) {
            if (!tagFilter.containsKey(tag)) {
                if (!enabled && !loggableByLevel && !loggableByLabel) {
                    return;
                }
            }
        }
        if (loggableByLevel) {
            // Frame 5 is reported, so the call depth from the intended call site down to this
            // method must stay fixed.
            StackTraceElement stack = Thread.currentThread().getStackTrace()[5];
            String className = stack.getClassName();
            String methodName = stack.getMethodName();
            int lineNo = stack.getLineNumber();

            // If the separator is absent, lastIndexOf gives -1, and +1 makes it 0, so the full
            // class name is kept.
            msg = className.substring(className.lastIndexOf(StringDecoder.decodeBytes(new byte[]{}, 247)) + 1) + StringResolver.decodeBytes(new byte[]{}, 122) + methodName + StringResolver.decodeBytes(new byte[]{}, 201) + lineNo + StringResolver.decodeBytes(new byte[]{}, 216) + msg;
        }


        // The prefix is added only after filtering, so addTags entries match bare tags.
        String tagName = this.tagPrefix + tag;

        switch (level) {
            case Log.VERBOSE:
                Log.v(tagName, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tagName, msg, tr);
                break;
            case Log.INFO:
                Log.i(tagName, msg, tr);
                break;
            case Log.WARN:
                Log.w(tagName, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tagName, msg, tr);
                break;
            // Unknown levels are logged at info, and the throwable is dropped.
            default:
                Log.i(tagName, msg);
                break;
        }
    }
}
