/*
 * Binds to a service named by a decoded action and component, then waits for its binder to arrive
 * through a one-slot queue that the connection callback fills. It sends a raw transaction with
 * code 3 and reads an identifier string from the reply. An empty string comes back when binding
 * fails or the exchange throws.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import codec.strings.runtime.support.decode.StringDecoder;
import codec.strings.runtime.support.decode.StringDecoder2;

public final class ServiceIdReader extends IdProvider {
    /**
     * With capacity 1, onServiceConnected hands over the binder through put, which blocks if an
     * earlier binder was never taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                getBinderQueue(ServiceIdReader.this).put(binder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceIdReader(Context context) {
        this.context = context;
    }

    /**
     * This static accessor lets the anonymous connection reach the queue of its enclosing reader.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdReader reader) {
        return reader.binderQueue;
    }

    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.pageConfig(new byte[]{}, 168));
        intent.setComponent(new ComponentName(StringDecoder.pageConfig(new byte[]{}, 25), StringDecoder2.decodeBytes(new byte[]{}, 141)));
        // Flag 1 is Context.BIND_AUTO_CREATE. take waits without a timeout, so this call blocks
        // until the service connects; it must not run on the main thread, whose looper delivers
        // onServiceConnected.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                IBinder binder = (IBinder) this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.pageConfig(new byte[]{}, 53));
                    // The request carries only the interface token, and the reply must pass
                    // readException before its string is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    String id = reply.readString();
                    this.context.unbindService(this.serviceConnection);
                    return id;
                } catch (Throwable throwable) {
                } finally {
                    // Both parcels go back to the pool whether the transaction succeeds or throws.
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception e) {
            }
        }

        return "";
    }
}
