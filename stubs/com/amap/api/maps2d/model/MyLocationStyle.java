package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D "my location" style: the values are ignored.
 */
public final class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
