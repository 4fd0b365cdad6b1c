/*
 * Event carrying a picked point's address text and its coordinates as doubles; unset coordinates
 * read as 0.0, not null, so an unset value cannot be told apart from a real 0.0.
 */
package com.britetix.liepinbusiness.event;

/**
 * Point picked on the map.
 */
public class MapAddressEvent {

    private String address;
    private double longitude;
    private double latitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
