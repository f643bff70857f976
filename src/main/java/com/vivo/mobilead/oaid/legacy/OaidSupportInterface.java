/*
 * Client-side Binder proxy for a service that returns an OAID string and reports whether the
 * feature is supported. Stub.asInterface returns a local implementation when the binder holds one,
 * or else a Proxy2 around the binder. Each proxy method obtains two parcels, writes the interface
 * token, transacts with a fixed code (1 for getOAID, 3 for isSupport), and recycles both parcels
 * in finally. A false return from transact hands the call to the static defaultImpl when it is
 * set.
 */
package com.vivo.mobilead.oaid.legacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import util.text.codec.decoder.strings.StringDecoder2;

public interface OaidSupportInterface extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements OaidSupportInterface {

        public Stub() {
        }

        public static OaidSupportInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(StringDecoder2.decodeBytes(new byte[]{}, 243));
            // A null binder already returned null above, so a Proxy2 is never built around null.
            return (OaidSupportInterface) (localInterface != null && localInterface instanceof OaidSupportInterface ? (OaidSupportInterface) localInterface : new Stub.Proxy2(binder));
        }


        public static OaidSupportInterface getDefaultImpl() {
            return Stub.Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidSupportInterface {
            private IBinder remote;
            /**
             * Static, so one assignment applies to every Proxy2 instance of this interface.
             */
            public static OaidSupportInterface defaultImpl;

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
                    data.writeInterfaceToken(StringDecoder2.decodeBytes(new byte[]{}, 18));
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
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
                    data.writeInterfaceToken(StringDecoder2.decodeBytes(new byte[]{80, 49, 65, 57, 69, 50, 107, 99, 100, 86, 115, 47, 87, 105, 120, 70, 74, 107, 77, 113, 84, 106, 49, 89, 75, 108, 119, 49, 86, 106, 77, 100, 86, 66, 66, 49, 65, 50, 111, 74, 98, 65, 86, 104, 75, 69, 89, 121, 86, 121, 86, 68, 73, 107, 69, 107, 10}, 92));
                    // Code 3 maps to isSupport here. The service's own numbering decides this, so
                    // it must not be aligned with the other interfaces.
                    if (!this.remote.transact(3, data, reply, 0) && OaidSupportInterface.Stub.getDefaultImpl() != null) {
                        result = OaidSupportInterface.Stub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // Nonzero means supported. For example, a reply int of 1 yields true and 0
                    // yields false.
                    result = reply.readInt() != 0;
                } finally {
                    // Recycled in reverse order of obtain. Either order works, since both run on
                    // every exit path.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
