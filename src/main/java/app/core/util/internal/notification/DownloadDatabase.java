/*
 * A shared SQLite store of download tasks keyed by URL, with one table holding the hash, target
 * path, thread count, retry limit, progress and finished file path. A task is inserted and its
 * progress is updated. saveFile then records the file and sets progress to 100, and removeTask
 * deletes the row. Rows are matched by exact URL, so an update for an unknown URL changes nothing.
 */
package app.core.util.internal.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.zip.CRC32;

/**
 * The download tasks: one row per URL with its progress, part file and finished file.
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    public static DownloadDatabase instance;

    public static synchronized DownloadDatabase getInstance(Context context) {
        // Built on the application Context so the shared helper keeps no Activity alive.
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public DownloadDatabase(Context context) {
        super(context, "download_tasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tasks (url TEXT PRIMARY KEY, hash TEXT, path TEXT, threads INTEGER,"
                + " retry_limit INTEGER, progress INTEGER DEFAULT 0, file TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A stable task id for the URL bytes. */
    public long generateId(byte[] data) {
        // CRC32 gives the same id for the same bytes, within 0 to 4294967295; for example,
        // "123456789" gives 3421780262. Distinct URLs can share an id.
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public void insertTask(String hash, String path, String url, int threads, int retryLimit) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("hash", hash);
        values.put("path", path);
        values.put("threads", threads);
        values.put("retry_limit", retryLimit);
        // REPLACE drops any old row for the URL, so inserting again resets progress to 0 and
        // clears file.
        getWritableDatabase().insertWithOnConflict("tasks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProgress(int progress, String url) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        getWritableDatabase().update("tasks", values, "url = ?", new String[]{url});
    }

    public void saveFile(File file, String url) {
        ContentValues values = new ContentValues();
        values.put("file", file.getPath());
        values.put("progress", 100);
        getWritableDatabase().update("tasks", values, "url = ?", new String[]{url});
    }

    public void removeTask(String url) {
        getWritableDatabase().delete("tasks", "url = ?", new String[]{url});
    }
}
