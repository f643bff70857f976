package app.core.channel.account.login;

import account.callback.AccountEventCallback;
import app.util.util.internal.internal.StringDecoder;

public class AccountLoginResult implements AccountEventCallback {
    public String entries;
    public String cacheMap;
    public String memoryMap;

    public AccountLoginResult() {
    }

    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[]{}, 146) + entries + '\'' +
            StringDecoder.decodeString(new byte[]{}, 87) + memoryMap + '\'' +
            StringDecoder.decodeString(new byte[]{}, 156) + cacheMap + '\'' + '}';
    }

    public void memoryMap(String memoryMap) {
        this.memoryMap = memoryMap;
    }

    public void entries(String entries) {
        this.entries = entries;
    }

    public void cacheMap(String cacheMap) {
        this.cacheMap = cacheMap;
    }
}
