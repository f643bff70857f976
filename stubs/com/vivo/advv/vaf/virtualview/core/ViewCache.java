// Stand-in for the VirtualView template renderer's cache of expression attributes, bound to data later.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int valueType) {
        items.add(new Object[]{view, key, value, valueType});
    }
}
