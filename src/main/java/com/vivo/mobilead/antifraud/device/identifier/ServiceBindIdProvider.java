/*
 * Fetches an identifier string over Binder: queryOaid binds a service with an explicit intent
 * carrying this app's package name, waits for the connection callback to pass the IBinder through
 * a one-slot queue, sends one transaction and reads back a string. The queue is the only state
 * shared between the callback and the calling thread, so the caller must not run on the thread
 * that delivers onServiceConnected, or take would wait forever.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import util.text.codec.obfuscation.strings.StringDecoder;
import util.text.codec.obfuscation.strings.StringDecoder2;

public final class ServiceBindIdProvider extends IdProvider {
    /**
     * Capacity 1 holds the single binder passed from onServiceConnected to queryOaid.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put blocks while the slot is full; if interrupted, the binder is dropped.
                ServiceBindIdProvider.getBinderQueue(ServiceBindIdProvider.this).put(iBinder);
            } catch (InterruptedException unused) {
            }
        }
    };
    private final Context context;

    public ServiceBindIdProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public final String queryOaid() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder2.decodeBytes(new byte[]{}, 67), StringDecoder2.decodeBytes(new byte[]{}, 24));
        intent.setAction(StringDecoder2.decodeBytes(new byte[]{}, 86));
        String packageName = this.context.getPackageName();
        intent.putExtra(StringDecoder.pageConfig(new byte[]{}, 62), packageName);
        // Flag value 1 is Context.BIND_AUTO_CREATE; a false return skips straight to the empty
        // result.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // Waits with no timeout until onServiceConnected supplies the binder.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String oaid;
                try {
                    data.writeInterfaceToken(StringDecoder.pageConfig(new byte[]{}, 200));
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, which the catch
                    // below turns into an empty string.
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable unused) {
                    // Both the failure path and the success path recycle the two parcels and
                    // unbind before returning.
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.serviceConnection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.serviceConnection);
                return oaid;
            } catch (Exception unused2) {
            }
        }
        return "";
    }

    public static LinkedBlockingQueue getBinderQueue(ServiceBindIdProvider serviceBindIdProvider) {
        return serviceBindIdProvider.binderQueue;
    }
}
