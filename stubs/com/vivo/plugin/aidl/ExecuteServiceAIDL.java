// Stand-in for the service app's AIDL interface ExecuteServiceAIDL, as the AIDL tool would generate it (the client's
// asInterface and Proxy), with the calls the app makes. The service app itself is a host program that is not rebuilt: binding finds nothing.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Unlike the AIDL tool's output, this Stub has no constructor, asBinder or onTransact, so only the
 * client Proxy path is built. An implementation in this process is never attached, so asInterface
 * cannot find it, and it answers neither call.
 */
public interface ExecuteServiceAIDL extends IInterface {

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandKey);
                    data.writeString(jsonArg);
                    data.writeString(packageName);
                    data.writeInt(sdkVersion);
                    remote.transact(TRANSACTION_doCommand, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(ability);
                    data.writeString(extra);
                    remote.transact(TRANSACTION_checkApkAbility, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
