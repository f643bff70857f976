/*
 * Lazily created shared instance that relays one boolean response to whichever Listener was set
 * last. setListener must run before dispatchResponse, because the listener starts null and is
 * called without a check.
 */
package app.activity;

import app.util.codec.StringDecoder2;

public class NativeMessageView {

    public static NativeMessageView instance;

    public interface Listener {
        void onResponse(boolean response);
    }

    public Listener listener;

    public NativeMessageView() {
        StringDecoder2.decodeBytes(new byte[]{}, 195);
        listener = null;
    }

    public static NativeMessageView getInstance() {
        if (instance == null) {
            instance = new NativeMessageView();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void dispatchResponse(boolean response) {
        listener.onResponse(response);
    }
}
