/*
 * Serializable holder of an id, a label and a count; id and label can be replaced later, while
 * count is fixed at construction.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class AdRecord implements Serializable {

    private int id;
    private String label;
    private int count;

    public AdRecord(int id, String label, int count) {
        this.id = id;
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the same count field as getCount.
     */
    public int getValue() {
        return count;
    }
}
