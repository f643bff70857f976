/*
 * Reads and writes rows through the Android ContentResolver, choosing a content URI by an integer
 * type code. insertBulk handles codes 6 and 7 and reports whether any rows were inserted.
 * queryColumnValue handles codes 0 to 5 and returns one column of the first row. Both methods
 * return false or null for an unknown code, and log and swallow exceptions, so callers cannot tell
 * a failure from an empty result.
 */
package com.vivo.mobilead.cache3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.util.LogUtil;

import stringcodec.core.decode.strings.text.StringDecoder;
import stringcodec.core.decode.strings.text.UsageTracker;

public class ContentProviderHelper {

    /**
     * Used only to reach getContentResolver on each call.
     */
    private Context context;

    public ContentProviderHelper(Context context) {
        this.context = context;
    }

    public boolean insertBulk(int type, String id, ContentValues[] values) {
        Uri uri = null;
        int count = 0;

        // Only codes 6 and 7 set a URI, both with id appended; any other code leaves uri null and
        // returns false without calling the resolver.
        switch(type) {
            case 6:
                uri = Uri.parse(StringDecoder.pageConfig(new byte[]{}, 142) + id);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.pageConfig(new byte[]{}, 104) + id);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            count = this.context.getContentResolver().bulkInsert(uri, values);
            String tag = StringDecoder.pageConfig(new byte[]{}, 214);
            LogUtil.debug(tag, StringDecoder.pageConfig(new byte[]{}, 44) + count);
            // bulkInsert returns the number of rows inserted, so an empty values array or a
            // provider that inserts nothing yields false.
            return count == 0 ? false : true;
        } catch (Exception e) {
            LogUtil.error(UsageTracker.decodeBytes(new byte[]{}, 152), UsageTracker.decodeBytes(new byte[]{}, 62));
        }
        return false;
    }

    public String queryColumnValue(int type, String id) {
        Uri uri = null;
        String value = null;
        Cursor cursor = null;

        // Codes 1, 2 and 4 append id to the URI prefix, while 0, 3 and 5 ignore id.
        switch(type) {
            case 0:
                uri = Uri.parse(StringDecoder.pageConfig(new byte[]{}, 248));
                break;
            case 1:
                uri = Uri.parse(UsageTracker.decodeBytes(new byte[]{}, 209) + id);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.pageConfig(new byte[]{}, 29) + id);
                break;
            case 3:
                uri = Uri.parse(UsageTracker.decodeBytes(new byte[]{}, 255));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.pageConfig(new byte[]{}, 229) + id);
                break;
            case 5:
                uri = Uri.parse(UsageTracker.decodeBytes(new byte[]{}, 79));
                break;
        }
        if (uri == null) {
            return null;
        }
        try {
            cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves value null.
                if (cursor.moveToNext()) {
                    // If the named column is absent, getColumnIndex returns -1.
                    value = cursor.getString(cursor.getColumnIndex(StringDecoder.pageConfig(new byte[]{}, 27)));
                }
            } else {
                LogUtil.debug(UsageTracker.decodeBytes(new byte[]{}, 101), UsageTracker.decodeBytes(new byte[]{}, 2));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.pageConfig(new byte[]{}, 44), StringDecoder.pageConfig(new byte[]{}, 254));
        } finally {
            // Runs on both the normal and the exception path, so the cursor is closed exactly once
            // whenever query returned one.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;

    }
}
