/*
 * Callback through which a purchase order from the service app reaches its listener.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** 服务应用发回的购买订单，取不到时为空。 */
public interface PayInfoListener {
    void onPayInfo(VivoPayInfo payInfo);
}
