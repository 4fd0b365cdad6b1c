package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap geocoding (offline). getFromLocationAsyn answers later on the main looper:
 * by default with rCode 1804 (no network) and an empty address; after
 * {@link #setTestRegeocodeAddress} with that address and rCode 1000.
 */
public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static RegeocodeAddress testAddress;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    /** Test hook: the address every later reverse geocode answers with; null restores "no result". */
    public static void setTestRegeocodeAddress(RegeocodeAddress address) {
        testAddress = address;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's point is never read, so every call gets the same address, while AMap
        // searches near that point.
        final RegeocodeAddress address = testAddress;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query,
                            address != null ? address : new RegeocodeAddress()), address != null ? 1000 : 1804);
                }
            }
        });
    }
}
