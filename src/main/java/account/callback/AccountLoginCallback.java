package account.callback;

/**
 * 账号登录回调接口。
 *
 * <p>实现此接口，用于接收登录相关事件。
 */
public interface AccountLoginCallback {

    /**
     * 当 vivo 账号登录成功时回调。
     *
     * @param openId    开放 ID
     * @param authToken 身份令牌
     * @param userName  用户名
     */
    void onVivoAccountLogin(String openId, String authToken, String userName);

    /**
     * 当 vivo 账号被登出时回调。
     *
     * @param reason 登出原因
     */
    void onVivoAccountLogout(int reason);

    /**
     * 当用户取消登录时回调。
     */
    void onVivoAccountLoginCancel();
}
