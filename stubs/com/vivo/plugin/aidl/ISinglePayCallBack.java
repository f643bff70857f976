// Stand-in for the service app's AIDL callback ISinglePayCallBack, as the AIDL tool would generate it (its Stub):
// the app implements the Stub; the service app (not rebuilt here) would call it with the pay result.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {

    void payResult(String tradeNo, boolean payIntercepted, String result, String paySdkVersion, String sign) throws RemoteException;

    /**
     * Unlike the AIDL tool's Stub, this one has no static asInterface or Proxy.
     */
    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_payResult:
                    data.enforceInterface(DESCRIPTOR);
                    payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
