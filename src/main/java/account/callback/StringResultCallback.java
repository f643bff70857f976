package account.callback;

/**
 * 字符串结果回调。
 */
public interface StringResultCallback {
    /**
     * 当异步字符串操作完成时调用。
     *
     * @param result 结果字符串
     */
    void onResult(String result);
}
