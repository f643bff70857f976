/*
 * Keeps every download in an insertion-ordered map guarded by its own lock and runs each one as a
 * task on the module's thread pool. start builds the record and target file and queues the task;
 * download opens the connection, asks for a byte range when part of the file exists, and hands the
 * body to copy. pause and cancel never touch the worker: they change the status or remove the
 * record, and copy checks isActive before writing each chunk, so the running task stops at its
 * next read. resume queues a fresh task that continues from the file's current length.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads files over HTTP into the app's storage on the module's worker threads, and keeps their status:
 * start, pause, resume (continuing the partial file), cancel (deleting it), query.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final String DOWNLOAD_DIR = "downloads";
    private static final int TIMEOUT_MS = 15000;
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Insertion order gives queryDownloads its oldest-first result; every access holds this map's
     * lock because worker threads read it too.
     */
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Ids start at 1, so the -1 that start returns on failure never clashes with a real id.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Volatile so worker threads and isInit see the context set by init.
     */
    private volatile Context context;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Starts the module: keeps the app context and loads the module's config. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        ConfigManager.getInstance().init(context);
    }

    public boolean isInit() {
        return context != null;
    }

    /**
     * Queues a download described by values (see {@link Downloads.Impl} columns).
     *
     * @return the download's id, or -1 when the module is not started or no address is given
     */
    public long start(ContentValues values) {
        String uri = values == null ? null : values.getAsString(Downloads.Impl.COLUMN_URI);
        if (!isInit() || TextUtils.isEmpty(uri)) {
            VLog.i(TAG, "download not started: " + (isInit() ? "no address" : "not initialized"));
            return -1;
        }
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        File target = targetFile(uri, hint);
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), uri, hint, target.getAbsolutePath(),
                values.getAsString(Downloads.Impl.COLUMN_TITLE));
        synchronized (downloads) {
            downloads.put(info.getId(), info);
        }
        run(info);
        return info.getId();
    }

    public void pause(long id) {
        DownloadInfo info = find(id);
        // Any status that isStatusSuccess doesn't accept, a failed one included, becomes
        // paused-by-app.
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public void resume(long id) {
        DownloadInfo info = find(id);
        // Only paused downloads resume; the new task finds the partial file and asks for the rest.
        if (info != null && Downloads.Impl.isStatusPause(info.status)) {
            setStatus(info, Downloads.Impl.STATUS_PENDING);
            run(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info;
        synchronized (downloads) {
            info = downloads.remove(id);
        }
        if (info != null) {
            // Removal alone already stops the worker through isActive; the status is set for
            // callers still holding the record.
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
            new File(info.getFileName()).delete();
        }
    }

    /**
     * The downloads whose column (the address when column is null) is one of values (all when values is null),
     * oldest first. Only the oldest-first order is kept, so orderBy is not read.
     */
    public List<DownloadInfo> queryDownloads(String column, String[] values, String orderBy) {
        List<DownloadInfo> result = new ArrayList<>();
        List<String> wanted = values == null ? null : Arrays.asList(values);
        synchronized (downloads) {
            for (DownloadInfo info : downloads.values()) {
                // Only the file name hint column is matched by name; any other column, null
                // included, compares against the address.
                String value = Downloads.Impl.COLUMN_FILE_NAME_HINT.equals(column) ? info.getHint() : info.getUri();
                if (wanted == null || wanted.contains(value)) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    private DownloadInfo find(long id) {
        synchronized (downloads) {
            return downloads.get(id);
        }
    }

    private boolean isActive(DownloadInfo info) {
        synchronized (downloads) {
            // A record removed by cancel, or given a pause status, makes the worker stop.
            return downloads.get(info.getId()) == info && !Downloads.Impl.isStatusPause(info.status);
        }
    }

    private File targetFile(String uri, String hint) {
        if (!TextUtils.isEmpty(hint)) {
            Uri hintUri = Uri.parse(hint);
            String path = hintUri.getScheme() == null || "file".equals(hintUri.getScheme()) ? hintUri.getPath() : null;
            if (!TextUtils.isEmpty(path)) {
                return new File(path);
            }
        }
        String name = Uri.parse(uri).getLastPathSegment();
        return new File(new File(context.getFilesDir(), DOWNLOAD_DIR), TextUtils.isEmpty(name) ? "download" : name);
    }

    private void run(final DownloadInfo info) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(DownloadInfo info) {
        // A task queued before a pause or cancel ends here without touching the file.
        if (!isActive(info)) {
            return;
        }
        setStatus(info, Downloads.Impl.STATUS_RUNNING);
        File file = new File(info.getFileName());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            setStatus(info, Downloads.Impl.STATUS_FILE_ERROR);
            return;
        }
        long existing = file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            URLConnection opened = ConnectionFactory.getInstance().openConnection(new URL(info.getUri()), null, 0);
            if (!(opened instanceof HttpURLConnection)) {
                setStatus(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            connection = (HttpURLConnection) opened;
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (existing > 0) {
                // Asks only for the rest: with 1000 bytes on disk the header reads bytes=1000-.
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                // Codes 400–599 are stored as the status itself; any other unexpected code, such
                // as 304, becomes the data error.
                setStatus(info, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            // Only a 206 continues the file; a 200 means the whole body is coming, so counting
            // restarts at 0 and the file is overwritten.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            info.currentBytes = append ? existing : 0;
            long length = connection.getContentLengthLong();
            // The content length covers only this response: 1000 bytes kept plus a 500-byte 206
            // body gives totalBytes 1500; an unknown length stays -1.
            info.totalBytes = length < 0 ? -1 : info.currentBytes + length;
            // False means pause or cancel, which already set the status.
            if (copy(info, connection.getInputStream(), new FileOutputStream(file, append))) {
                setStatus(info, Downloads.Impl.STATUS_SUCCESS);
            }
        } catch (IOException e) {
            VLog.i(TAG, "download " + info.getId() + " failed: " + e);
            // Any I/O failure, a timeout or malformed address included, ends as the data error;
            // the partial file stays for a later resume.
            setStatus(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Copies until the end of the stream (true) or until the download is paused or cancelled (false). */
    private boolean copy(DownloadInfo info, InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked after each read and before writing, so a stopped download writes nothing
                // from that chunk.
                if (!isActive(info)) {
                    return false;
                }
                out.write(buffer, 0, read);
                info.currentBytes += read;
                info.lastMod = System.currentTimeMillis();
            }
            return true;
        } finally {
            out.close();
            in.close();
        }
    }

    private void setStatus(DownloadInfo info, int status) {
        info.status = status;
        info.lastMod = System.currentTimeMillis();
        VLog.d(TAG, info.toString());
    }
}
