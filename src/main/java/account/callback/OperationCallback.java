package account.callback;

/**
 * 通用异步操作回调。
 */
public interface OperationCallback {
    /**
     * 操作成功时调用。
     */
    void onSuccess();

    /**
     * 操作失败时调用。
     *
     * @param code    错误码
     * @param message 错误描述
     */
    void onFailure(int code, String message);
}
