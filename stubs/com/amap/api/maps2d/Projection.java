package com.amap.api.maps2d;

import android.graphics.PointF;

import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the AMap 2D projection. Nothing is drawn, so every point maps to the origin.
 */
public final class Projection {

    Projection() {
    }

    public PointF toMapLocation(LatLng latLng) {
        return new PointF();
    }
}
