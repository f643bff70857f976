package ad.sdk.base;

/** A loaded ad as an ad slot holds it: the slot and cache keys it is bound to and its state (1 bound, 0 free). */
public class AdModel {
    private String slotKey;
    private String cacheKey;
    /**
     * 1 while an AdSlot holds the model. AdSlot.release sets it back to 0.
     */
    private int state;

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setState(int state) {
        this.state = state;
    }
}
