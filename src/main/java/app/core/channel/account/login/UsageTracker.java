package app.core.channel.account.login;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger;
import app.cache.asset.MainThread;
import app.cache.asset.util.common.Prefs;
import account.callback.AccountLoginCallback;
import account.callback.StringResultCallback;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.TextDecoder;

/**
 * Vivo账号管理
 */
public class UsageTracker {
    public static UsageTracker instance;
    public CopyOnWriteArrayList<StringResultCallback> memoryMap = new CopyOnWriteArrayList<>();
    public AccountLoginCallback entries;
    public String cacheMap;

    public static UsageTracker getInstance() {
        if (instance == null) {
            synchronized (UsageTracker.class) {
                instance = new UsageTracker();
            }
        }
        return instance;
    }

    public void deliverResult(String openId) {
        cacheMap = openId;
        if (cacheMap == null || cacheMap.isEmpty()) {
            // fall back to the stored value
            cacheMap =
                Prefs.getString(StringDecoder.decodeString(new byte[]{}, 121), "");
        }
        if (memoryMap == null) {
            return;
        }
        for (StringResultCallback callback : memoryMap) {
            if (callback != null) {
                callback.onResult(cacheMap);
            }
            memoryMap.remove(callback);
        }
    }

    public void setCacheMap(String openId) {
        this.cacheMap = openId;
    }

    public void register(Activity activity, AccountLoginCallback callback) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String nickName) {
                String resultStr = TextDecoder.decodeBytes(new byte[]{}, 209) + authToken;
                Logger.trace(TextDecoder.decodeBytes(new byte[]{}, 99), resultStr);

                AccountLoginResult vivoAccountResult = new AccountLoginResult();
                vivoAccountResult.entries(authToken);
                vivoAccountResult.cacheMap(nickName);
                vivoAccountResult.memoryMap(openId);

                if (callback != null) {
                    callback.onVivoAccountLogin(openId, authToken, nickName);
                }
                if (entries != null) {
                    entries.onVivoAccountLogin(openId, authToken, nickName);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 180),
                    TextDecoder.decodeBytes(new byte[]{}, 191));
                if (callback != null) {
                    callback.onVivoAccountLoginCancel();
                }
                if (entries != null) {
                    entries.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int statusCode) {
                String logoutStr = StringDecoder.decodeString(new byte[]{}, 176) + statusCode;
                Logger.info(StringDecoder.decodeString(new byte[]{}, 66), logoutStr);
                if (callback != null) {
                    callback.onVivoAccountLogout(statusCode);
                }
                if (entries != null) {
                    entries.onVivoAccountLogout(statusCode);
                }
            }
        });
    }

    public void request(StringResultCallback callback) {
        if (!memoryMap.contains(callback)) {
            memoryMap.add(callback);
        }

        boolean isLogin =
            Prefs.getBoolean(TextDecoder.decodeBytes(new byte[]{}, 1), false);
        if (isLogin) {
            deliverResult(cacheMap);
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliverResult(cacheMap);
                }
            }, 2000L);
        }
    }
}
