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
    public CopyOnWriteArrayList<StringResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    public AccountLoginCallback accountCallback;
    public String openId;

    public static UsageTracker getInstance() {
        if (instance == null) {
            synchronized (UsageTracker.class) {
                instance = new UsageTracker();
            }
        }
        return instance;
    }

    public void deliverResult(String openId) {
        this.openId = openId;
        if (this.openId == null || this.openId.isEmpty()) {
            // fall back to the stored value
            this.openId =
                Prefs.getString(StringDecoder.decodeString(new byte[]{}, 121), "");
        }
        if (resultCallbacks == null) {
            return;
        }
        for (StringResultCallback callback : resultCallbacks) {
            if (callback != null) {
                callback.onResult(this.openId);
            }
            resultCallbacks.remove(callback);
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void register(Activity activity, AccountLoginCallback callback) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String nickName) {
                String resultStr = TextDecoder.decodeBytes(new byte[]{}, 209) + authToken;
                Logger.trace(TextDecoder.decodeBytes(new byte[]{}, 99), resultStr);

                AccountLoginResult vivoAccountResult = new AccountLoginResult();
                vivoAccountResult.authToken(authToken);
                vivoAccountResult.nickName(nickName);
                vivoAccountResult.openId(openId);

                if (callback != null) {
                    callback.onVivoAccountLogin(openId, authToken, nickName);
                }
                if (accountCallback != null) {
                    accountCallback.onVivoAccountLogin(openId, authToken, nickName);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 180),
                    TextDecoder.decodeBytes(new byte[]{}, 191));
                if (callback != null) {
                    callback.onVivoAccountLoginCancel();
                }
                if (accountCallback != null) {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int statusCode) {
                String logoutStr = StringDecoder.decodeString(new byte[]{}, 176) + statusCode;
                Logger.info(StringDecoder.decodeString(new byte[]{}, 66), logoutStr);
                if (callback != null) {
                    callback.onVivoAccountLogout(statusCode);
                }
                if (accountCallback != null) {
                    accountCallback.onVivoAccountLogout(statusCode);
                }
            }
        });
    }

    public void request(StringResultCallback callback) {
        if (!resultCallbacks.contains(callback)) {
            resultCallbacks.add(callback);
        }

        boolean isLogin =
            Prefs.getBoolean(TextDecoder.decodeBytes(new byte[]{}, 1), false);
        if (isLogin) {
            deliverResult(openId);
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliverResult(openId);
                }
            }, 2000L);
        }
    }
}
