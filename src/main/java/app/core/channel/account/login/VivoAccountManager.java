/*
 * Bridges the account SDK to the app. register installs one account callback that forwards login,
 * cancel and logout both to the callback passed in and to the shared loginCallback. request queues
 * a callback for the open id and answers it at once if a stored login flag is set, otherwise after
 * 2000 ms on the main thread. deliverResult answers each queued callback once with currentOpenId,
 * falling back to a stored value when that is null or empty, and then removes the callback.
 */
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
public class VivoAccountManager {
    public static VivoAccountManager instance;
    /**
     * Pending open-id requests; because the list is copy-on-write, deliverResult can remove
     * entries while it iterates over a snapshot.
     */
    public CopyOnWriteArrayList<StringResultCallback> openIdCallbacks = new CopyOnWriteArrayList<>();
    public AccountLoginCallback loginCallback;
    public String currentOpenId;

    public static VivoAccountManager getInstance() {
        if (instance == null) {
            synchronized (VivoAccountManager.class) {
                instance = new VivoAccountManager();
            }
        }
        return instance;
    }

    public void deliverResult(String openId) {
        // The argument is stored even when it is empty and is then replaced from Prefs; for
        // example, deliverResult("") with a stored id gives every callback the stored id.
        currentOpenId = openId;
        if (currentOpenId == null || currentOpenId.isEmpty()) {
            // fall back to the stored value
            currentOpenId =
                Prefs.getString(StringDecoder.decodeString(new byte[]{}, 121), "");
        }
        if (openIdCallbacks == null) {
            return;
        }
        // The loop walks a snapshot, so each callback present at entry gets the id once and is
        // removed; callbacks added during the loop wait for the next delivery.
        for (StringResultCallback callback : openIdCallbacks) {
            if (callback != null) {
                callback.onResult(currentOpenId);
            }
            openIdCallbacks.remove(callback);
        }
    }

    public void setCurrentOpenId(String openId) {
        this.currentOpenId = openId;
    }

    public void register(Activity activity, AccountLoginCallback callback) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String nickName, String openId, String authToken) {
                String resultStr = TextDecoder.decodeBytes(new byte[]{}, 209);
                Logger.trace(TextDecoder.decodeBytes(new byte[]{}, 99), resultStr);

                AccountLoginResult vivoAccountResult = new AccountLoginResult();
                vivoAccountResult.authToken(authToken);
                vivoAccountResult.nickName(nickName);
                vivoAccountResult.openId(openId);

                if (callback != null) {
                    // Arguments go out as open id, token, nickname, which differs from the order
                    // in which the SDK passes them in (nickName, openId, authToken).
                    callback.onVivoAccountLogin(openId, authToken, nickName);
                }
                if (loginCallback != null) {
                    loginCallback.onVivoAccountLogin(openId, authToken, nickName);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 180),
                    TextDecoder.decodeBytes(new byte[]{}, 191));
                if (callback != null) {
                    callback.onVivoAccountLoginCancel();
                }
                if (loginCallback != null) {
                    loginCallback.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int statusCode) {
                String logoutStr = StringDecoder.decodeString(new byte[]{}, 176) + statusCode;
                Logger.info(StringDecoder.decodeString(new byte[]{}, 66), logoutStr);
                if (callback != null) {
                    callback.onVivoAccountLogout(statusCode);
                }
                if (loginCallback != null) {
                    loginCallback.onVivoAccountLogout(statusCode);
                }
            }
        });
    }

    public void request(StringResultCallback callback) {
        // A callback is queued only once, so repeated requests before delivery get a single
        // answer.
        if (!openIdCallbacks.contains(callback)) {
            openIdCallbacks.add(callback);
        }

        boolean isLogin =
            Prefs.getBoolean(TextDecoder.decodeBytes(new byte[]{}, 1), false);
        // With the stored flag the answer is synchronous; without it, the answer is whatever
        // currentOpenId holds after 2000 ms, including a value set by setCurrentOpenId in the
        // meantime.
        if (isLogin) {
            deliverResult(currentOpenId);
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliverResult(currentOpenId);
                }
            }, 2000L);
        }
    }
}
