// Stand-in for the GDT (Tencent) ad SDK's floating-zone model (texts and image of a product ad's floating card).
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class DpaFloatingZone {
    public String title;
    public String content;
    public String subtitle;
    public String imageUrl;
    public String actionText;
    public String[] items;

    @Override
    public String toString() {
        return "DpaFloatingZone{title=" + title + ", content=" + content + ", subtitle=" + subtitle
                + ", imageUrl=" + imageUrl + ", actionText=" + actionText + ", items=" + Arrays.toString(items) + "}";
    }
}
