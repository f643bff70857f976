/*
 * Holds a single global listener slot that may be null.
 */
package gamesdk.platform.base.util.notify;

/**
 * 支付代理加载完成后的通知点：init 结束时告知是否含有特殊支付类型的代理。
 */
public class AgentNotifier {

    public interface Listener {

        void onAgentsChecked(boolean hasSpecialPayType);
    }

    /**
     * Assigning a listener replaces the previous one; while the slot is null, no one is told.
     */
    public static Listener listener = null;
}
