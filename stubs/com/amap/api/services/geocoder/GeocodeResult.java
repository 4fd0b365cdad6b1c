package com.amap.api.services.geocoder;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap forward-geocode result. Only named by the listener interface: this
 * stand-in has no forward geocoding, so none is ever delivered.
 */
public class GeocodeResult {

    public List<Object> getGeocodeAddressList() {
        return Collections.emptyList();
    }

    public Object getGeocodeQuery() {
        return null;
    }
}
