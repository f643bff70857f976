package app.net.signing;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.net.HttpRequest;
import app.singleton.registry.SingletonBase;
import app.log.Logger;
import app.common.strings.codec.impl.StringDecoder;
import app.common.strings.codec.impl.TextDecoder;
import app.share.model.AppBridge;

public class LogUploader extends SingletonBase {
    public CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<>();
    public OkHttpClient client = null;
    public boolean initialized = false;
    public String uploadUrl;

    public LogUploader() {
        new HttpRequest();
        uploadUrl = "";
    }

    public static  LogUploader obtainInstance() {
        LogUploader instance = (LogUploader) SingletonBase.getInstance( LogUploader.class);
        instance.init();
        return instance;
    }

    public static void dispatch(LogUploader uploader, String json) {
        uploader.send(json);
    }

    public final void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        client = new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY).build();

        startWorker();
    }

    public void startWorker() {
        // Polls the queue every 10 ms and uploads one entry at a time.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (pendingLogs.size() > 0) {
                        String cache = pendingLogs.remove(0);

                        LogUploader.dispatch(LogUploader.this, cache);
                    }
                }
            }
        };
        thread.start();
    }

    public void enqueue(String json) {
        pendingLogs.add(json);
    }

    public final void send(final String json) {
        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse( StringDecoder.decode(new byte[]{}, 34)), json.getBytes());
            // Up to three attempts, stopping once the server answers 200.
            int tryTimes = 3;
            while (tryTimes-- > 0) {
                Request request = new Request.Builder()
                        .url(resolveUrl())
                        .post(body)
                        .build();
                Call call = client.newCall(request);
                Response response = call.execute();
                int code = response.code();
                String msg = response.message();
                String content = response.body().string();
                Logger.trace( StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 52) + content);
                if (code!= 200) {
                } else {
                    break;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public final String resolveUrl() {
        if (TextUtils.isEmpty(uploadUrl)) {
            if (AppBridge.getInstance2().getSecondaryConfig() != null) {
                if (!TextUtils.isEmpty(AppBridge.getInstance2().getSecondaryConfig().getOrDefault(TextDecoder.decode(new byte[]{}, 97), ""))) {
                    uploadUrl = AppBridge.getInstance2().getSecondaryConfig().getOrDefault(StringDecoder.decode(new byte[]{}, 239), "");
                }
            }
        }

        if (TextUtils.isEmpty(uploadUrl)) {
            return  TextDecoder.decode(new byte[]{}, 7);
        } else {
            return uploadUrl;
        }
    }
}
