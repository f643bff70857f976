/*
 * Declares a Binder contract for reading an identifier string and a track-limit flag, plus a
 * client proxy that sends each call over a remote IBinder. Callers pass a service binder to
 * Stub.asInterface, which returns a same-process implementation when there is one and otherwise
 * wraps the binder in Proxy2. Each proxy call writes an interface token, sends a numbered
 * transaction, and either unpacks the reply or, when the transaction is not handled, falls back to
 * the static defaultImpl.
 */
package com.vivo.mobilead.oaid.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import util.text.codec.decoder.strings.StringDecoder;
import util.text.codec.decoder.strings.StringDecoder2;

public interface DeviceIdInterface extends IInterface {

    boolean isTrackLimited() throws RemoteException;

    String getIdentifier() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdInterface {


        public Stub() {
        }

        /**
         * Returns null for a null binder. A local object is used only when it actually implements
         * this interface; otherwise every call goes through a new proxy.
         */
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(StringDecoder2.decodeBytes(new byte[]{}, 130));
                return (DeviceIdInterface) (localInterface != null && localInterface instanceof DeviceIdInterface ? (DeviceIdInterface) localInterface : new Stub.Proxy2(binder));
            }
        }

        public static DeviceIdInterface getDefaultImpl() {
            return Stub.Proxy2.defaultImpl;
        }

        public static class Proxy2 implements DeviceIdInterface {
            private IBinder remote;
            /**
             * Shared by all proxies of this interface and null until assigned. It is consulted
             * only when transact returns false.
             */
            public static DeviceIdInterface defaultImpl;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder.pageConfig(new byte[]{-118, -27, -120, -90, -45, -68, -40, -79, -62, -20, -125, -13, -106, -8, -100, -7, -113, -26, -123, -32, -50, -81, -58, -94, -50, -32, -81, -33, -70, -44, -112, -11, -125, -22, -119, -20, -91, -63, -92, -54, -66, -41, -79, -40, -67, -49, -100, -7, -117, -3, -108, -9, -110}, 233));
                    // Code 2 selects the track-limit query. When transact returns false and no
                    // default is set, execution goes on to the reply reads below.
                    if (!this.remote.transact(2, data, reply, 0) && DeviceIdInterface.Stub.getDefaultImpl() != null) {
                        result = DeviceIdInterface.Stub.getDefaultImpl().isTrackLimited();
                        return result;
                    }

                    reply.readException();
                    // The service sends the flag as an int: 1, or any other nonzero value, gives
                    // true, and 0 gives false.
                    result = reply.readInt() != 0;
                } finally {
                    // Runs on every path, including the early default return, so both obtained
                    // parcels are always recycled.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {

                    data.writeInterfaceToken(StringDecoder.pageConfig(new byte[]{}, 126));
                    // Code 1 selects the identifier query. These codes must match the service's
                    // numbering, or the wrong remote method runs.
                    if (!this.remote.transact(1, data, reply, 0) && DeviceIdInterface.Stub.getDefaultImpl() != null) {
                        result = DeviceIdInterface.Stub.getDefaultImpl().getIdentifier();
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
        }
    }
}
