/*
 * Clears AuthManager's in-progress flag when it runs, so another auth can start.
 */
package com.vivo.unionsdk.pay;

/** 校验发起一秒后允许再次发起。 */
public class DelayedAuthTask implements Runnable {
    public final AuthManager manager;

    public DelayedAuthTask(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthManager.setInProgress(manager, false);
    }
}
