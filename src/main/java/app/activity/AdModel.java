/*
 * Plain holder pairing a long timestamp with a string label, both set and read through accessors.
 */
package app.activity;

public class AdModel {
    public long timestamp;
    public String label;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
