// Stand-in for the VirtualView template renderer's attribute-name table: gives each name a stable id.
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
