package ad.sdk.base;

/** An ad source's settings as the app hands them to the plugin: the source's client (media) id. */
public class AdSourceConfig {
    private final String clientId;

    /**
     * Kept as given; null is not checked.
     */
    public AdSourceConfig(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
