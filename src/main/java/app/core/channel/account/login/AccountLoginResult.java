/*
 * Holds the auth token, open id and nick name from an account login as public fields, set by the
 * one-argument methods and rendered as text by toString.
 */
package app.core.channel.account.login;

import account.callback.AccountEventCallback;
import app.util.util.internal.internal.StringDecoder;

public class AccountLoginResult implements AccountEventCallback {
    public String authToken;
    public String nickName;
    public String openId;

    public AccountLoginResult() {
    }

    @Override
    public String toString() {
        // A decoded label comes before each field and a single quote after it, then a closing
        // brace ends the text; a null field prints as null.
        return StringDecoder.decodeString(new byte[]{}, 146) + authToken + '\'' +
            StringDecoder.decodeString(new byte[]{}, 87) + openId + '\'' +
            StringDecoder.decodeString(new byte[]{}, 156) + nickName + '\'' + '}';
    }

    public void openId(String openId) {
        this.openId = openId;
    }

    public void authToken(String authToken) {
        this.authToken = authToken;
    }

    public void nickName(String nickName) {
        this.nickName = nickName;
    }
}
