// Stand-in for the service app's AIDL callback IPayAndRechargeCallBack, as the AIDL tool would generate it (Stub, Proxy):
// the app implements the Stub; the service app (not rebuilt here) would call it with the pay and recharge results.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String tradeNo, boolean payIntercepted, String result, String paySdkVersion, String sign) throws RemoteException;

    void rechargeResult(String partnerID, boolean recharged, String result, String pluginSDKVersion, String shouldSendRewardVideo) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPayAndRechargeCallBack) {
                return (IPayAndRechargeCallBack) local;
            }
            return new Proxy(obj);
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
                case TRANSACTION_rechargeResult:
                    data.enforceInterface(DESCRIPTOR);
                    rechargeResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPayAndRechargeCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void payResult(String tradeNo, boolean payIntercepted, String result, String paySdkVersion, String sign) throws RemoteException {
                call(TRANSACTION_payResult, tradeNo, payIntercepted, result, paySdkVersion, sign);
            }

            @Override
            public void rechargeResult(String partnerID, boolean recharged, String result, String pluginSDKVersion, String shouldSendRewardVideo) throws RemoteException {
                call(TRANSACTION_rechargeResult, partnerID, recharged, result, pluginSDKVersion, shouldSendRewardVideo);
            }

            private void call(int code, String a, boolean b, String c, String d, String e) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(a);
                    data.writeInt(b ? 1 : 0);
                    data.writeString(c);
                    data.writeString(d);
                    data.writeString(e);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
