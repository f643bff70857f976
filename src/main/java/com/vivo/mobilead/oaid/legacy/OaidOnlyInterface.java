/*
 * Client-side Binder proxy for a service with a single call that returns an OAID string.
 * Stub.asInterface prefers a same-process implementation and otherwise builds Proxy2. getOAID
 * sends transaction 1 and, when the binder does not handle it, delegates to the static defaultImpl
 * if one is set.
 */
package com.vivo.mobilead.oaid.legacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import util.text.codec.decoder.strings.StringDecoder2;

public interface OaidOnlyInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidOnlyInterface {

        public Stub() {
        }

        public static OaidOnlyInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(StringDecoder2.decodeBytes(new byte[]{}, 8));
            // The instanceof check keeps a local object of some other interface from being cast.
            // Such a binder is proxied instead.
            return (OaidOnlyInterface) (localInterface != null && localInterface instanceof OaidOnlyInterface ? (OaidOnlyInterface) localInterface : new Stub.Proxy2(binder));
        }

        public static OaidOnlyInterface getDefaultImpl() {
            return Stub.Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidOnlyInterface {
            private IBinder remote;
            public static OaidOnlyInterface defaultImpl;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decodeBytes(new byte[]{}, 245));
                    // If transact returns false but defaultImpl is null, the code still reads the
                    // reply below rather than returning early.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // Any exception the service recorded is rethrown here as the matching
                    // exception before the string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Recycling in finally also covers the early default return and any exception
                    // from readException.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
