/*
 * Delivers messages handled on the main thread to registered listeners. getInstance returns one
 * shared instance, built when the nested holder is first loaded; handleMessage passes each message
 * to every entry in the public listeners vector, or logs an error when the vector is empty.
 */
package app.core.util.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.util.text.internal.codec.StringDecoder;

public class LogDispatcher extends Handler {
    public static final String TAG = LogDispatcher.class.getSimpleName();

    /**
     * The holder's static field is set when the class is first used, so the shared instance is
     * created lazily and only once by class initialization.
     */
    public static class Holder {
        public static final LogDispatcher INSTANCE = new LogDispatcher();

        public static LogDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public  static LogDispatcher getInstance() {
        return Holder.getInstance();
    }

    /**
     * 消息监听者
     */
    public interface Listener {
        /**
         * 监听消息
         *
         * @param message
         */
        void onMessage(Message message);
    }


    public Vector<Listener> listeners = new Vector<>();

    public LogDispatcher() {
        // Binding to the main looper makes handleMessage, and so every onMessage call, run on the
        // main thread.
        super(Looper.getMainLooper());

        Log.e(TAG, StringDecoder.decodeBytes(new byte[]{}, 129));
    }



    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (listenerCount() > 0) {
            dispatch(message);
        } else {
            Log.e(TAG, StringDecoder.decodeBytes(new byte[]{}, 130));
        }
    }


    public synchronized int listenerCount() {
        return listeners.size();
    }


    // Notifies listeners in reverse order of registration
    public final void dispatch(Message message) {
        // Copying into an array first means listeners added or removed inside onMessage do not
        // change this pass.
        Object listener[] = listeners.toArray();
        for (int i = listener.length - 1; i >= 0; i--) {
            ((Listener) listener[i]).onMessage(message);
        }

    }


}
