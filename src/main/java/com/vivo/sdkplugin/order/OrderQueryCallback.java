/*
 * Receives the outcome of the request sent by MissOrderManager.requestOrderQuery and writes a
 * debug log line on failure or on success, ignoring the error and the entity; returned orders
 * reach the manager through MissOrderResponseParser instead.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.LogUtils;

import textcodec.core.common.decode.impl.StringDecoder;
import textcodec.core.common.decode.impl.TextDecoder;

public class OrderQueryCallback implements DataLoadListener {
    public final MissOrderManager manager;

    public OrderQueryCallback(MissOrderManager missOrderManager) {
        this.manager = missOrderManager;
    }

    @Override // com.vivo.unionsdk.net.DataLoadListener
    public void onDataLoadFailed(DataLoadError error) {
        // A failed query is only logged, with no retry and no call to the manager.
        LogUtils.d(TextDecoder.decodeBytes(new byte[]{}, 185), TextDecoder.decodeBytes(new byte[]{}, 130));
    }

    @Override // com.vivo.unionsdk.net.DataLoadListener
    public void onDataLoadSucceeded(ParsedEntity entity) {
        LogUtils.d(StringDecoder.decodeBytes(new byte[]{}, 38), TextDecoder.decodeBytes(new byte[]{}, 192));
    }
}
