package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D "my location" style: the values are only stored.
 */
public final class MyLocationStyle {

    private long interval;
    private boolean showMyLocation;
    private int myLocationType;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
