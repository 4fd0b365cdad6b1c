package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/**
 * Stand-in for an AMap 2D marker: the options it was added with, plus remove and info window.
 */
public final class Marker {

    private final AMap map;
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void remove() {
        map.removeMarker(this);
    }

    /** Asks the map's InfoWindowAdapter for the view and shows it inside the MapView. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
