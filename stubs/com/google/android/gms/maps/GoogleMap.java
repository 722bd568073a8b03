/*
 * Stand-in for the Google Maps Android API's GoogleMap (map renderer of Play services). Draws
 * nothing; it keeps what a real map keeps for its caller: the markers added, the camera position
 * that camera updates move, and the listeners, which it calls as the real map does (the camera
 * listener after each camera move; the marker listener when a marker is tapped, see
 * performMarkerClick).
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    /** Where a new map looks: the whole world around (0,0). */
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    /** The view the map is drawn in, for the projection's size; null before the fragment's view. */
    private View view;

    GoogleMap() {
    }

    void setView(View view) {
        this.view = view;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Would show the blue dot of the device's position; the stand-in draws none. */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** The real map animates; the stand-in arrives at once. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final Projection getProjection() {
        return view == null
                ? new Projection(camera, 0, 0, 1)
                : new Projection(camera, view.getWidth(), view.getHeight(),
                        view.getResources().getDisplayMetrics().density);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker; listeners and camera stay. */
    public final void clear() {
        markers.clear();
    }

    /** The markers on the map, oldest first (read-only). Not in the real API: there a user taps. */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * What a tap on a marker of this map does: the marker listener gets it, and when it does not
     * consume the tap the real map centres the camera on the marker. Not in the real API.
     */
    public final boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        return false;
    }
}
