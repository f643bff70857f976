// Stand-in for the Pangle (ByteDance) ad SDK's dislike dialog callbacks.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int index, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
