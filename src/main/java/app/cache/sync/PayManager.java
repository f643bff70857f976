package app.cache.sync;

/**
 * The pay channel (the union SDK's app id) that the pay bootstrap starts the SDK with.
 */
public class PayManager {

    private static final PayManager instance = new PayManager();

    /**
     * Empty until setChannel is called; a null channel is kept as given.
     */
    public String channel = "";

    public static PayManager getInstance() {
        return instance;
    }

    /** Keeps the channel and hands it back. */
    public String setChannel(String channel) {
        this.channel = channel;
        return this.channel;
    }
}
