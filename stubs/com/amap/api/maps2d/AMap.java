package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map controller. It keeps the camera, markers and listeners in fields
 * and never draws. Tests drive it with {@link #simulateCameraMove} and
 * {@link #simulateInfoWindowClick}, or by clicking the info window view shown in the MapView.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private View infoWindow;
    private Marker infoWindowOwner;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Sets the camera at once; like a programmatic move it does not call the camera listener. */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = update.zoom != null ? update.zoom : cameraPosition.zoom;
        cameraPosition = new CameraPosition(target, zoom, 0, 0);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Markers added and not removed, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is returned, whatever its position or visible flag, while AMap
        // returns only markers inside the current screen.
        return new ArrayList<>(markers);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        // Stored but never called here, while AMap calls this listener with each fix once my
        // location is enabled.
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** Test hook: the user dragged the map to target; fires onCameraChange then onCameraChangeFinish. */
    public void simulateCameraMove(LatLng target) {
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, 0, 0);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** Test hook: the user tapped marker's info window. */
    public void simulateInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Called by Marker.showInfoWindow(). */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        // Without an adapter nothing is shown here, while AMap falls back to a default window with
        // the marker's title and snippet.
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simulateInfoWindowClick(marker);
            }
        });
        infoWindow = view;
        infoWindowOwner = marker;
        // Added at the top-left corner with default layout params, while AMap places the window
        // above its marker.
        mapView.addView(view);
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowOwner == marker) {
            hideInfoWindow();
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowOwner = null;
        }
    }
}
