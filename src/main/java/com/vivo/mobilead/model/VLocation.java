package com.vivo.mobilead.model;

/**
 * A location the media hands to the ad SDK instead of letting it read one.
 */
public class VLocation {
    private final double longitude;
    private final double latitude;

    /**
     * Longitude comes first and latitude second. Swapping them silently moves the point.
     */
    public VLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
