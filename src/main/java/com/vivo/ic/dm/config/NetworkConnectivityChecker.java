/*
 * Decides whether the device can reach the internet by fetching a probe URL over HTTP, and tracks
 * the outcome per network. startCheck runs checkNetwork, which resolves checkUrl, filters by
 * network type and hands off to probeWithRedirects. That loop opens connections through
 * openConnection, classifies each response in readProbeResponse, and follows redirects through
 * handleRedirect, which signals a retry by throwing RedirectSignal. The outcome is stored in the
 * volatile state along with an identifier of the network it was measured on. isOnline reruns the
 * check and waits on lock whenever that identifier changes or the last check did not succeed.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import util.text.codec.strings.runtime.StringDecoder;
import util.text.codec.strings.runtime.UsageTracker;

public class NetworkConnectivityChecker {
    /**
     * Applied to both the connect and the read timeout, so one stalled attempt can take up to
     * about 12 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 6000;
    /**
     * Case-insensitive regexes searched in the body of a 200 response; the first one that matches
     * turns that response into a success.
     */
    private static final String[] SUCCESS_PATTERNS = {};
    private static final int SOCKET_RETRY_LIMIT = 6;
    /**
     * Number of socket timeouts probeWithRedirects tolerates before giving up; doubled, it also
     * gives the six-character limit in getMobileNetworkCode.
     */
    private static final int MAX_RETRIES = 3;
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;
    /**
     * Cap on redirects followed per probe; once it is reached, handleRedirect stops throwing and
     * the probe ends with the false result of that response.
     */
    public static final int MAX_REDIRECTS = 7;
    private static NetworkConnectivityChecker sInstance = null;
    private static NetworkConnectivityChecker sAltInstance = null;

    public static final String PROBE_URL = UsageTracker.decode(new byte[]{}, 196);
    private static final String PROPERTY_KEY = StringDecoder.decode(new byte[]{}, 171);
    private static final String PROBE_PATH = StringDecoder.decode(new byte[]{}, 98);

    public static final int STATE_IDLE = STATE_UNKNOWN;

    /**
     * Connection mode passed to ConnectionFactory: 1 for getInstance, 2 for getAltInstance; mode 2
     * also skips the Wi-Fi-only filter in checkNetwork.
     */
    private int mode;
    /**
     * Monitor on which isOnline waits and through which the check task publishes its result with
     * notifyAll.
     */
    private final Object lock = new Object();
    /**
     * Null means not resolved yet; after the first checkNetwork it holds either a built URL or an
     * empty string, and an empty string makes every later check fail without rereading the config.
     */
    public String checkUrl = null;
    /**
     * Volatile because startCheck and isOnline read it outside lock while the check task writes it
     * from another thread.
     */
    private volatile int state = STATE_UNKNOWN;
    /**
     * Network identifier recorded when the last check finished; isOnline compares it with the
     * current one to detect a network change.
     */
    private String ssid = null;

    /**
     * Builds an operator code from the SIM operator string: within the first six characters,
     * leading non-digits are skipped and collecting stops at the first non-digit that follows a
     * digit. For "310260" all six digits come back. An operator shorter than five characters
     * yields "0", and an exception yields null.
     */
    private String getMobileNetworkCode(Context context) {
        if (context == null) {
            return null;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 25));
            if (telephonyManager == null) {
                return String.valueOf(STATE_UNKNOWN);
            }
            String IMSI = telephonyManager.getSimOperator();
            if (IMSI == null || IMSI.length() < 5) {
                return String.valueOf(STATE_UNKNOWN);
            }

            StringBuilder operatorCode = new StringBuilder();
            try {
                for (int i = 0, len = IMSI.length(); i < len && i < MAX_RETRIES + MAX_RETRIES; i++) {
                    if (Character.isDigit(IMSI.charAt(i))) {
                        operatorCode.append(IMSI.charAt(i));
                    } else if (operatorCode.length() > 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(STATE_UNKNOWN);
            }

            return operatorCode.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Yields an SSID only while the active network is Wi-Fi and null otherwise, so on mobile
     * getNetworkIdentifier falls through to the operator code.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }

        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 46));
            if (connManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null || android.net.ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
                return null;
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(UsageTracker.decode(new byte[]{}, 100));
            if (wifiManager == null) {
                return null;
            }

            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return null;
            }
            String ssid = connectionInfo.getSSID();

            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identifier for the current network, used by isOnline and the check task to tell whether the
     * device switched networks since the last result.
     */
    private String getNetworkIdentifier(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            return getMobileNetworkCode(context);
        } else {
            return ssid;
        }
    }

    /**
     * Mode 2 probes over any network; other modes treat mobile as offline, return false when there
     * is no active network, and probe only a connected Wi-Fi network.
     */
    private boolean checkNetwork(Context context, int connMode) {
        if (checkUrl == null) {
            // Runs once per instance; if the constructor already preset checkUrl, the config is
            // never consulted.
            String configuredHost = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 252), null);
            if (configuredHost == null) {
                checkUrl = "";
            } else {
                checkUrl = StringDecoder.decode(new byte[]{}, 60) + configuredHost + StringDecoder.decode(new byte[]{}, 116);
            }
        }

        if (TextUtils.isEmpty(checkUrl)) {
            return false;
        }

        if (connMode == 2) {
            return probeWithRedirects(connMode);
        }

        boolean result = false;
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 203));
        NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
            result = false;
        } else if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED
                && activeNetwork.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
            result = probeWithRedirects(connMode);
        }

        return result;
    }

    /**
     * Looks up a property through a reflectively loaded static method taking one String; any
     * failure, null result or empty value yields defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName(UsageTracker.decode(new byte[]{}, 206));
            Method get = clazz.getMethod(UsageTracker.decode(new byte[]{}, 81), new Class[] { String.class });
            value = (String) get.invoke(null, new Object[] { key });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (value != null && value.length() != 0) {
            return value;
        }
        return defaultValue;
    }

    // Thrown after a redirect target was stored so that the probe loop retries with it
    public static class RedirectSignal extends Throwable {
        private RedirectSignal() {
            super();
        }
    }

    /**
     * Redirect progress for one probe: originalUrl is the base for resolving relative targets,
     * currentUrl is what the next attempt opens, and redirectCount is checked against
     * MAX_REDIRECTS.
     */
    public static class RedirectState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private RedirectState() {}
    }

    /**
     * Retries until one attempt yields an accepted response, with at most 10 attempts. The third
     * socket timeout ends the probe with false. A null connection returns false at once, and any
     * other exception, such as a malformed URL, breaks out with false. Example: two timeouts
     * followed by a 204 give true on the third attempt.
     */
    private boolean probeWithRedirects(int connMode) {
        HttpURLConnection connection;
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = redirectState.currentUrl = checkUrl;

        boolean result = false;
        boolean acceptTraffic = false;
        // redirects and socket timeouts share one attempt counter
        int attempts = 0;
        while (!acceptTraffic && attempts < 10) {
            connection = null;
            try {
                try {
                    connection = openConnection(redirectState.currentUrl, connMode);
                    if (connection == null) {
                        return false;
                    }

                    // Reaching the next line means no redirect was signalled, so this result is
                    // final even when it is false.
                    result = readProbeResponse(redirectState, connection);
                    acceptTraffic = true;
                } catch (RedirectSignal redirect) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 75), UsageTracker.decode(new byte[]{}, 215) + attempts);
                    attempts++;
                } catch (SocketTimeoutException timeout) {
                    VLog.i(UsageTracker.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 4) + attempts);
                    attempts++;
                    if (attempts >= MAX_RETRIES) {
                        acceptTraffic = true;
                        result = false;
                    }
                } finally {
                    // Each attempt closes its own connection before the next one opens, including
                    // after a redirect.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                VLog.i(UsageTracker.decode(new byte[]{}, 12), UsageTracker.decode(new byte[]{}, 193) + e);
                e.printStackTrace();
                result = false;
                break;
            }
        }
        VLog.i(StringDecoder.decode(new byte[]{}, 5), UsageTracker.decode(new byte[]{}, 30) + result + UsageTracker.decode(new byte[]{}, 217) + mode);
        return result;
    }

    /**
     * Returns null when the factory yields no connection, which the probe loop treats as offline;
     * a bad URL throws here and ends the loop through its generic handler.
     */
    private HttpURLConnection openConnection(String url, int connMode) throws java.io.IOException {
        URL probe = new URL(url);

        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(probe, null, connMode);
        if (connection == null) {
            return null;
        }

        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(CONNECT_TIMEOUT_MS);
        connection.setRequestProperty(UsageTracker.decode(new byte[]{}, 141), UsageTracker.decode(new byte[]{}, 138));
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 100), UsageTracker.decode(new byte[]{}, 166));
        connection.setDoOutput(true);
        connection.setDoInput(true);

        return connection;
    }

    /**
     * Classifies one response. A 204 is a success; a 200 is a success only if its body matches
     * SUCCESS_PATTERNS. The listed 3xx codes go to handleRedirect, and any other status or I/O
     * error yields false. A socket timeout is rethrown so the caller can count it.
     */
    private boolean readProbeResponse(RedirectState redirectState, HttpURLConnection connection) throws RedirectSignal, SocketTimeoutException {
        boolean result = false;
        InputStream inputStream = null;
        BufferedReader reader = null;

        try {
            int statusCode = connection.getResponseCode();

            VLog.d(StringDecoder.decode(new byte[]{}, 77), UsageTracker.decode(new byte[]{}, 184) + statusCode);
            if (statusCode == 204 || statusCode == 200) {
                result = statusCode == 204;
                // readLine drops the line breaks, so the body is matched as one joined string and
                // patterns cannot rely on newlines.
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[]{}, 143)));
                String inputLine;
                StringBuilder response = new StringBuilder();
                while ((inputLine = reader.readLine()) != null) {
                    response.append(inputLine);
                }
                String html = response.toString();
                VLog.d(StringDecoder.decode(new byte[]{}, 78), UsageTracker.decode(new byte[]{}, 169) + html);
                if (!TextUtils.isEmpty(html)) {
                    String[] patterns = SUCCESS_PATTERNS;
                    for (int i = 0, len = patterns.length; i < len; ++i) {
                        Matcher matcher = Pattern.compile(patterns[i], Pattern.CASE_INSENSITIVE).matcher(html);
                        if (matcher.find()) {
                            VLog.d(UsageTracker.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 114) + matcher.group());
                            result = true;
                            break;
                        }
                    }
                }
            } else if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
                handleRedirect(redirectState, connection, statusCode);
            }
        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            // an unverified SSL peer still counts as a reachable network
            VLog.i(UsageTracker.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 157) + e);
            result = true;
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so this clause must come before the
            // IOException one; otherwise the timeout would be swallowed and never counted.
            throw e;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 17) + e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Stores the resolved target and throws RedirectSignal so the probe loop retries. Returning
     * normally instead (cap reached, empty header, or an unparsable URI) leaves readProbeResponse
     * returning false. Relative targets are resolved against the original URL, not the current
     * one, so a path-only target keeps the original scheme and host.
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection connection, int statusCode) throws RedirectSignal {
        VLog.i(StringDecoder.decode(new byte[]{}, 53), UsageTracker.decode(new byte[]{}, 56) + statusCode);
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String redirectTarget = connection.getHeaderField(UsageTracker.decode(new byte[]{}, 169));
        if (TextUtils.isEmpty(redirectTarget)) {
            return;
        }

        VLog.d(StringDecoder.decode(new byte[]{}, 13), UsageTracker.decode(new byte[]{}, 53) + redirectTarget);

        URI originalUri;
        try {
            originalUri = new URI(redirectState.originalUrl);
            URI redirectUri = new URI(redirectTarget);
            redirectTarget = originalUri.resolve(redirectUri).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 102) + redirectTarget + StringDecoder.decode(new byte[]{}, 103) + redirectState.originalUrl);
            return;
        }

        // The count rises only for a redirect actually followed, so seven followed redirects
        // exhaust MAX_REDIRECTS.
        redirectState.redirectCount++;
        redirectState.currentUrl = redirectTarget;
        throw new RedirectSignal();
    }

    /**
     * Unless the system property read here equals the expected value, checkUrl is preset, and
     * checkNetwork then never consults ConfigManager for this instance.
     */
    private NetworkConnectivityChecker(int mode) {
        this.mode = mode;
        if (!getSystemProperty(StringDecoder.decode(new byte[]{}, 162), UsageTracker.decode(new byte[]{}, 53))
                .equals(UsageTracker.decode(new byte[]{}, 95))) {
            checkUrl = UsageTracker.decode(new byte[]{}, 31);
        }
    }

    /**
     * Lazily creates the mode 1 instance, checking once outside and once inside the class lock.
     */
    public static NetworkConnectivityChecker getInstance() {
        if (sInstance == null) {
            synchronized (NetworkConnectivityChecker.class) {
                if (sInstance == null) {
                    sInstance = new NetworkConnectivityChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same lazy creation as getInstance, for the mode 2 instance.
     */
    public static NetworkConnectivityChecker getAltInstance() {
        if (sAltInstance == null) {
            synchronized (NetworkConnectivityChecker.class) {
                if (sAltInstance == null) {
                    sAltInstance = new NetworkConnectivityChecker(2);
                }
            }
        }
        return sAltInstance;
    }

    /**
     * Starts a check only if this instance has never run one; a finished or running check is left
     * alone.
     */
    public void startIfIdle(final Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns false until DownloadManager is initialised. Otherwise it trusts the last result only
     * if that result was a success on the same network; if not, it starts a check and waits up to
     * 5000 ms. Off the main thread startCheck runs the probe inline, so state is already final and
     * no wait happens. A timed-out wait answers false.
     */
    public boolean isOnline(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }

        String ssid = getNetworkIdentifier(context);
        if (this.ssid == null || !this.ssid.equals(ssid) || state != STATE_SUCCEEDED) {
            startCheck(context);
            synchronized (lock) {
                // Checking state under lock before waiting avoids blocking for a notifyAll that
                // has already happened.
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCEEDED;
    }

    /**
     * Only one check runs at a time: a call while state is RUNNING returns at once, and callers
     * learn the outcome through state and lock.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }

        if (state == STATE_RUNNING) {
            VLog.i(StringDecoder.decode(new byte[]{}, 87), UsageTracker.decode(new byte[]{}, 35) + mode);
            return;
        }

        state = STATE_RUNNING;
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean result = checkNetwork(context, mode);
                synchronized (lock) {
                    state = result ? STATE_SUCCEEDED : STATE_FAILED;
                    // The identifier is read after the probe, so it reflects the network at
                    // completion time.
                    ssid = getNetworkIdentifier(context);
                    VLog.i(StringDecoder.decode(new byte[]{}, 82), UsageTracker.decode(new byte[]{}, 144) + ssid + StringDecoder.decode(new byte[]{}, 45) + state);
                    lock.notifyAll();
                }
            }
        };

        // On the main thread the blocking HTTP probe is posted to ThreadManager; on any other
        // thread it runs in the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(task,
                    StringDecoder.decode(new byte[]{}, 225));
        } else {
            task.run();
        }
    }
}
