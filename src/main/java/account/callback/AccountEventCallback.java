package account.callback;

/**
 * 账号事件回调接口。
 *
 * <p>标记接口（无回调方法）。
 */
public interface AccountEventCallback {
}
