/*
 * Holds one declared component's name together with its theme, a resource id and the intent
 * filters collected for it, adding these attributes to what ComponentBase keeps; ComponentLoader
 * fills in the theme and filters as it reads each parsed entry.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import java.util.ArrayList;

import util.strings.crypt.text.decode.StringDecoder;
import util.strings.crypt.text.decode.UsageTracker;

public class ComponentInfo extends ComponentBase {
    private ArrayList filters = new ArrayList();
    private int theme;
    private int resourceId;

    public ComponentInfo(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return UsageTracker.decodeBytes(new byte[]{}, 159) + getName() + UsageTracker.decodeBytes(new byte[]{}, 207) + this.filters + StringDecoder.decodeBytes(new byte[]{}, 89);
    }

    /**
     * Returns the live list itself, so changes made by a caller are seen by this object and by
     * toString.
     */
    public ArrayList getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Null filters are dropped, and the others are kept in the order they are added.
     */
    public void addFilter(IntentFilter filter) {
        if (filter != null) {
            this.filters.add(filter);
        }
    }
}
