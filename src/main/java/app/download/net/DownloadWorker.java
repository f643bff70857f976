/*
 * Downloads one URL into a local file as a WorkManager task and resumes from whatever part of the
 * file is already on disk. startWork wraps startDownload in a CallbackToFutureAdapter future.
 * startDownload reads the job parameters from the input Data and calls downloadFile, which
 * enqueues an asynchronous OkHttp request. The response callback streams the body into a
 * RandomAccessFile, reports progress to the database and as EventBus TaskEvents, and then records
 * the finished file before it resolves the future. The call, output file, offset and progress live
 * in shared fields, so onStopped can cancel the running request.
 */
package app.download.net;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.base.text.codec.strings.StringDecoder;
import app.base.text.codec.strings.StringDecoder2;
import app.core.util.internal.notification.DownloadDatabase;
import app.core.download.service.util.AssetCache;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;

public class DownloadWorker extends ListenableWorker {
    /**
     * The in-flight request, kept so that onStopped can cancel it. It stays null until
     * downloadFile has enqueued the request.
     */
    public Call call;
    /**
     * Highest percentage reported so far. It starts at 0, and a new value is published only when
     * it is larger than this one, which avoids a database write and an event for every 2048-byte
     * chunk.
     */
    public int progress;
    public long resumeOffset;  // 用于保存上次下载断点, (Used to save breakpoints for the last download)
    /**
     * Opened in downloadFile when a partial file exists, otherwise in onResponse. It is closed in
     * onResponse's finally block.
     */
    public RandomAccessFile outputFile;  // 用于写入下载的数据, (Used to write the downloaded data)
    /**
     * A new client is built on every downloadFile call.
     */
    public OkHttpClient client;  // 用于管理与服务器的连接, (Used to manage connections to the server)

    public DownloadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Reads the job parameters from the input Data and starts the download. The defaults are 1
     * thread, 1 retry, id -1, cache saving on and database recording off, and absent strings come
     * back null. The local callback is what finally resolves the completer: failure sets the
     * exception and response sets success.
     */
    private Object startDownload(CallbackToFutureAdapter.Completer<Result> completer){
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                completer.set(Result.success());
            }
        };
        Data inputData = this.getInputData();
        String url = inputData.getString(StringDecoder2.decodeBytes(new byte[]{},30));
        String filePath = inputData.getString(StringDecoder2.decodeBytes(new byte[]{},132));
        boolean isDownloadHashInDB = inputData.getBoolean(StringDecoder2.decodeBytes(new byte[]{},52), false);
        int threads = inputData.getInt(StringDecoder2.decodeBytes(new byte[]{},136), 1);
        int retryLimit = inputData.getInt(StringDecoder.decode(new byte[]{},101), 1);
        long id = inputData.getLong(StringDecoder2.decodeBytes(new byte[]{},26), -1);
        boolean saveToCache = inputData.getBoolean(StringDecoder.decode(new byte[]{},63), true);
        String hash = inputData.getString(StringDecoder.decode(new byte[]{},126));
        String address = inputData.getString(StringDecoder2.decodeBytes(new byte[]{},153));
        downloadFile(url, filePath, id, hash, address, isDownloadHashInDB, saveToCache, threads, retryLimit,callback);
        // CallbackToFutureAdapter uses the resolver's return value only as a debug label for the
        // future, so returning the callback has no other effect.
        return callback;
    }

    /**
     * Called by WorkManager when the work is cancelled or its constraints stop holding. Cancelling
     * the OkHttp call makes the pending request, or the body read, fail with an IOException, so
     * the error path in downloadFile runs.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.debug(StringDecoder.decode(new byte[]{},107), StringDecoder2.decodeBytes(new byte[]{},95));
        // 取消 OkHttp 请求, (Cancel OkHttp request)
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        DownloadWorker downloadWorker = this; // Save a reference to this instance.
        // The completer is resolved by the download callback once the download succeeds or fails.
        return CallbackToFutureAdapter.getFuture(completer -> downloadWorker.startDownload(completer));
    }

    /**
     * Persists the percentage keyed by url, but only for downloads that are tracked in the
     * database.
     */
    public final void postProgress(int progress,String url,boolean isDownloadHashInDB) {

        // 更新当前任务的下载进度
        if (isDownloadHashInDB) {
            DownloadDatabase.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }
    /**
     * Records the task's hash, address, url, threads and retry limit in the database. onResponse
     * calls it before the first byte is written, so a tracked task has a database row even if the
     * transfer later fails.
     */
    public final void postComplete(boolean isDownloadHashInDB, String filePathHash, String filePathAddress, int threads, int retryLimit,String url) {
        // 保存当前任务信息
        if (isDownloadHashInDB) {
            DownloadDatabase.getInstance(getApplicationContext()).insertTask(filePathHash, filePathAddress, url, threads, retryLimit);
        }
        // insert task before the data is written
    }

    /**
     * Registers a completed file in up to three places: the database (when tracked), the
     * preferences under a fixed key with url mapped to path, and the asset cache (when saveCache
     * is true).
     */
    public final void processFinishedFile(String outPutFile,String url,boolean isDownloadHashInDB, boolean saveCache) {
        File finishedFile = new File(outPutFile);

        // 保存当前任务文件的最终状态
        if (isDownloadHashInDB) {
            // insert file after download task operation
            DownloadDatabase.getInstance(getApplicationContext()).saveFile(finishedFile, url);
        }

        // 注册当前的文件在SP
        Prefs.writeString(StringDecoder2.decodeBytes(new byte[]{},83), url, outPutFile);

        // 注册当前的文件在磁盘缓存
        if (saveCache) {
            AssetCache.registerFile(getApplicationContext(), finishedFile);
        }
    }

    /**
     * Every TaskEvent goes through the default EventBus. Its second argument is the kind: 0 for
     * file info, 1 for progress, 2 for completed, 3 for error.
     */
    public void postEvent(TaskEvent event) {
        // Broadcast the event on the default bus
        EventBus.getDefault().post(event);
    }

    /**
     * Prepares the resume offset, builds a request whose header carries that offset, and enqueues
     * it. The result arrives later through the given callback rather than being returned.
     */
    public void downloadFile(String url, String filePath, long taskId, String filePathHash, String filePathAddress, boolean isDownloadHashInDB, boolean saveCache, int threads, int retryLimit,Callback callback) {

        // 获取文件名
        File file = new File(filePath + StringDecoder2.decodeBytes(new byte[]{},13));

        Logger.debug(StringDecoder2.decodeBytes(new byte[]{},85), StringDecoder.decode(new byte[]{},141) + file.getPath());

        // 检查文件是否已存在，以及已经下载的字节数，如果存在的话，将resumeOffset设置为已下载字节数
        if (file.exists() && !file.isDirectory()) {
            try {
                outputFile = new RandomAccessFile(file, StringDecoder2.decodeBytes(new byte[]{},115));
                resumeOffset = outputFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null,e);
            } catch (IOException e) {
                callback.onFailure(null,e);
            }

        } else {
            resumeOffset = 0;
        }
        Logger.info(StringDecoder2.decodeBytes(new byte[]{},68), StringDecoder2.decodeBytes(new byte[]{},202) + resumeOffset);
        // The header value below is built from resumeOffset, so this field must be settled before
        // the request is made.
        client = new OkHttpClient();

        // 创建一个OkHttp请求，请求头中带上resumeOffset
        Request request = new Request.Builder()
                .url(url)
                .header(StringDecoder.decode(new byte[]{},42), StringDecoder2.decodeBytes(new byte[]{},45) + resumeOffset + StringDecoder2.decodeBytes(new byte[]{},47))
                .build();

        // 异步执行OkHttp请求, Execute the OkHttp request asynchronously
        call = client.newCall(request);

        // enqueue runs the callback on OkHttp's dispatcher thread, so everything below executes
        // off the worker's own thread and touches the shared fields from there.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The request failed before any response arrived, for example because of a network
                // error or cancellation. This path sends an error event and fails the worker's
                // future.
                postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                // raise error event
                callback.onFailure(call,e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Logger.debug(StringDecoder2.decodeBytes(new byte[]{},98), StringDecoder2.decodeBytes(new byte[]{},97) + code);

                // A 200 means the server sent the whole file, not the requested remainder, so
                // writing must restart at byte 0 and overwrite any partial data.
                if (code == HttpURLConnection.HTTP_OK) {
                    // 服务器返回整个文件(未按断点), 从头写入
                    resumeOffset = 0;
                }
                // Only 206 (partial) and 200 (full) are streamed. Every other status falls through
                // to the error branch.
                if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                    // 当前为断点续传状态, 或整个文件
                    byte[] buffer = new byte[2048];
                    int bytesRead;
                    long end;
                    long totalBytesRead;
                    InputStream inputStream = null;
                    try {
                        // The length of this response body alone, which is the remaining bytes
                        // when resuming.
                        long len = response.body().contentLength();

                        Logger.debug(StringDecoder.decode(new byte[]{},175), StringDecoder2.decodeBytes(new byte[]{},72) + len);
                        postComplete(isDownloadHashInDB, filePathHash, filePathAddress, threads, retryLimit,url);
                        // 0 文件信息记录
                        // push progress
                        postEvent(new TaskEvent(taskId, 0, 0, (int) (1.0f * len / len * 100)));
                        inputStream = response.body().byteStream();
                        // 打开输出文件(默认打开,如果没有文件)
                        if (outputFile == null) {
                            // Reached when no partial file existed, so the file is opened here for
                            // the first time.
                            outputFile = new RandomAccessFile(file, StringDecoder2.decodeBytes(new byte[]{},205));
                        }
                        // end is the expected final file size and serves as the progress divisor.
                        // For example, resumeOffset 1000 and len 3000 give end 4000.
                        end = resumeOffset + len;
                        // 设置起始位置，从这儿接着开始下载
                        outputFile.seek(resumeOffset);
                        // Counting starts at the offset, so progress reflects the whole file.
                        // Continuing the example, after 1000 more bytes totalBytesRead is 2000,
                        // and 2000 * 1.0f / 4000 * 100 gives 50.
                        totalBytesRead = resumeOffset;
                        while (true) {
                            bytesRead = inputStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            totalBytesRead += bytesRead;
                            outputFile.write(buffer, 0, bytesRead);
                            // 进度计算部分
                            int newProgress = (int) (totalBytesRead * 1.0f / end * 100);
                            if(newProgress > progress){
                                progress = newProgress;
                                // The file pointer is the absolute byte position written so far,
                                // and it is sent with the progress event.
                                long checkProgress = outputFile.getFilePointer();
                                Logger.debug(StringDecoder.decode(new byte[]{},213), StringDecoder.decode(new byte[]{},36) + progress);
                                Logger.debug(StringDecoder2.decodeBytes(new byte[]{},142), StringDecoder.decode(new byte[]{},238) + checkProgress);

                                // 更新数据库中进度,push progress
                                postProgress(progress, url, isDownloadHashInDB);

                                // 广播进度Event
                                postEvent(new TaskEvent(taskId, 1, progress, checkProgress));
                            }
                        }
                        // 下载完成后处理文件
                        processFinishedFile(file.getPath(), url,isDownloadHashInDB,saveCache);
                        // 2 文件信息处理完成
                        // 广播完成Event
                        postEvent(new TaskEvent(taskId, 2, file.getPath()));
                        // raise completed event
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        // Any read, write or seek failure during streaming ends up here. It posts
                        // an error event and fails the future, leaving the bytes written so far on
                        // disk for a later resume.
                        postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                        // 3 广播错误Event
                        // raise error event
                        callback.onFailure(call,e);
                    } finally {
                        // 最终关闭输入流和输出文件
                        try {
                            // Both streams are closed whether the transfer succeeded or failed,
                            // and errors while closing are ignored.
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException ex) {
                            // 关闭失败时忽略
                        }
                    }

                } else {
                    // 服务器返回错误状态
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger.debug(StringDecoder2.decodeBytes(new byte[]{},96), StringDecoder.decode(new byte[]{},155) + body.toString());
                    }
                    // A status other than 200 or 206 becomes an IOException carrying the response
                    // message, so it follows the same error event and failure path as a network
                    // error.
                    IOException e = new IOException(response.message());
                    postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                    // raise error event
                    callback.onFailure(call,e);

                }
            }
        });
    }
}
