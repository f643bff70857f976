/*
 * Settings with public mutable fields; isActive holds only once state, initially -1, equals 1.
 */
package com.vivo.ad.model;

public class AdSetting {
    public int id;
    public String name;
    public int width = 0;
    public double weight = 0.0d;
    public float scale = 0.0f;
    public int state = -1;

    public boolean isActive() {
        return state == 1;
    }
}
