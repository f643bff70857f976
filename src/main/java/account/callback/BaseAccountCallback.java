package account.callback;

/**
 * 账号回调标记接口（无回调方法）。
 */
public interface BaseAccountCallback {
}
