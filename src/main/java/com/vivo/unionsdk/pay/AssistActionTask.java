/*
 * Switches the floating view through SdkController according to tag.
 */
package com.vivo.unionsdk.pay;

/** 悬浮球显隐：0 隐藏，其余显示。 */
public class AssistActionTask implements Runnable {
    public final SdkController manager;
    public final int tag;

    public AssistActionTask(SdkController manager, int tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Only 0 hides; any other value, such as 1 or -1, shows the view.
        if (tag == 0) {
            SdkController.getFloatView(manager).onBackground();
        } else {
            SdkController.getFloatView(manager).show();
        }
    }
}
