/*
 * Service implementation that hands a non-null StringResultCallback passed to onInit over to the
 * SingletonBase registry.
 */
package app.sdk.init.service;

import com.razerdp.annotations.modules.ServiceImpl;

import account.callback.StringResultCallback;
import app.core.util.internal.service.listener.InitListener;
import app.singleton.registry.SingletonBase;

@ServiceImpl
public class InitServiceImpl implements InitListener {

    @Override
    public void onInit(StringResultCallback callback) {
        if (callback == null) {
            return;
        }

        // Registration only; the callback is invoked later by the registry, not here.
        SingletonBase.getInstance().register(callback);
    }
}
