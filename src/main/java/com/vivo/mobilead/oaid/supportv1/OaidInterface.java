/*
 * Client-side Binder proxy for a service that returns an OAID string and a support flag. It has
 * the same calls as the legacy support interface, but with the transaction codes swapped: getOAID
 * sends code 3 and isSupport sends code 1. Stub.asInterface chooses between a same-process
 * implementation and a Proxy2 wrapping the binder. Every proxy call falls back to the static
 * defaultImpl when transact returns false and a default is set.
 */
package com.vivo.mobilead.oaid.supportv1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import util.text.codec.decoder.strings.StringDecoder2;

public interface OaidInterface extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements OaidInterface {

        public Stub() {
        }

        public static OaidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(StringDecoder2.decodeBytes(new byte[]{}, 92));
            // Local objects that do not implement this interface fall through to a proxy, so
            // callers always get a usable OaidInterface for a non-null binder.
            return (OaidInterface) (localInterface != null && localInterface instanceof OaidInterface ? (OaidInterface) localInterface : new Stub.Proxy2(binder));
        }

        public static OaidInterface getDefaultImpl() {
            return Stub.Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidInterface {
            private IBinder remote;
            public static OaidInterface defaultImpl;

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
                    data.writeInterfaceToken(StringDecoder2.decodeBytes(new byte[]{}, 45));
                    // Code 3 is the OAID query for this service. Sending 1 instead would invoke
                    // isSupport on the remote side.
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getOAID();
                        return result;
                    }

                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decodeBytes(new byte[]{43, 112, 88, 52, 49, 114, 102, 69, 115, 99, 76, 115, 103, 102, 75, 84, 118, 101, 54, 98, 54, 53, 118, 51, 107, 118, 43, 97, 57, 73, 68, 104, 107, 43, 113, 117, 53, 54, 79, 78, 120, 73, 68, 112, 106, 99, 121, 108, 119, 97, 51, 107, 105, 118, 54, 98, 54, 89, 47, 117, 106, 101, 103, 61, 10}, 153));
                    // Code 1 is the support query. The early return skips the reply reads, but the
                    // finally block still recycles both parcels.
                    if (!this.remote.transact(1, data, reply, 0) && OaidInterface.Stub.getDefaultImpl() != null) {
                        result = OaidInterface.Stub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // The int in the reply is turned into a boolean: 0 is false and any other
                    // value is true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
