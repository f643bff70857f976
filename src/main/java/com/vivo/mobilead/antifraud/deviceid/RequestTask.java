/*
 * Sends the text from an EncodedInfoSource to the anti-fraud server for the app id from an
 * AppIdSource. execute posts a ScheduledTask only when VivoAntiFraud.option.isLoggable() is true.
 * The task reads both sources, builds an AppContext from that app id and the option's key and
 * secret, and passes the text's bytes and the callback to HttpRequest.send. Any exception inside
 * the task is swallowed, so a failure there reaches no callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.request.AppContext;
import com.vivo.mobilead.antifraud.request.HttpRequest;
import com.vivo.mobilead.antifraud.thread.ScheduledTask;

import stringcodec.core.internal.runtime.decoder.AltStringDecoder;
import stringcodec.core.internal.runtime.decoder.StringDecoder;

public class RequestTask {

    public interface AppIdSource {
        String getAppId();
    }

    public interface EncodedInfoSource {
        String getEncodedInfo();
    }

    private static String buildType = "release";
    private static int errorCode = -1;
    private static boolean debugMode;
    private static boolean enabled;
    private static String lastError = "";
    private static String deviceToken = "";
    private static String packageName = "com.vivo.mobilead.antifraud";
    private String cachedId;
    private String cachedKey;
    private AppIdSource textSource;
    public HttpRequest.Callback<?> callback;
    private EncodedInfoSource idSource;
    public boolean retryEnabled;
    public int priority;
    private String tag;

    public RequestTask() {
        this.cachedId = null;
        this.cachedKey = null;
        this.textSource = null;
        this.callback = null;
    }

    public RequestTask(EncodedInfoSource idSource, AppIdSource textSource, boolean enabled, int priority, HttpRequest.Callback<?> callback, String tag) {
        this.cachedId = null;
        this.cachedKey = null;
        this.textSource = null;
        this.callback = null;
        this.idSource = idSource;
        this.textSource = textSource;
        this.retryEnabled = true;
        // retryEnabled starts as true and priority as 1, so execute on this instance posts to
        // HandlerManager thread 1 and does not run on the caller's thread.
        this.priority = 1;
        this.callback = callback;
        this.tag = tag;
    }

    private void scheduleTask(final boolean nextNeeded) {
        if (VivoAntiFraud.option.isLoggable()) {
            // nextNeeded becomes the task's async flag and priority its thread key: true posts the
            // task to that HandlerManager thread, false runs it at once on the calling thread.
            new ScheduledTask(nextNeeded, this.priority, false, 0L, false) {
                @Override
                public final void run() {
                    try {
                        // A null source leaves the cached value from an earlier run (null at
                        // first). With a null cachedId the contains call below throws, the catch
                        // drops it, and nothing is sent, which is also what an instance from the
                        // no-argument constructor does.
                        if (RequestTask.this.idSource != null) {
                            RequestTask.this.cachedId = RequestTask.this.idSource.getEncodedInfo();
                        }
                        if (RequestTask.this.textSource != null) {
                            RequestTask.this.cachedKey = RequestTask.this.textSource.getAppId();
                        }
                        AppContext context = AppContext.create(RequestTask.this.cachedKey, VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getAppSecret());
                        // Decides the plainText flag, which makes HttpRequest send text/plain
                        // instead of application/octet-stream.
                        boolean contains = RequestTask.this.cachedId.contains(StringDecoder.decodeBytes(new byte[0], 173));
                        // A null callback throws inside send when it reads callback.data, and the
                        // catch below drops that as well.
                        new HttpRequest().setContext(context).send(RequestTask.this.cachedId.getBytes(AltStringDecoder.decodeBytes(new byte[0], 228)), contains, null, RequestTask.this.callback);
                    } catch (Exception e) {
                    }
                }
            }.post();
        }
    }

    public final void execute() {
        scheduleTask(this.retryEnabled);
    }
}
