/*
 * Mutable event bundling a job's work location as eight strings: city and area each as name plus
 * code, a location text, details and the coordinates. Longitude and latitude are strings here,
 * unlike MapAddressEvent which holds doubles, so a sender copying from one to the other must
 * format the numbers.
 */
package com.britetix.liepinbusiness.event;

/**
 * Work location picked for a job.
 */
public class JobsAddressEvent {

    private String cityName;
    private String cityCode;
    private String area;
    private String areaCode;
    private String location;
    private String details;
    /**
     * All fields start null; a receiver gets null for any the sender left unset.
     */
    private String longitude;
    private String latitude;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
