package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap 2D marker icon: holds the bitmap.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
