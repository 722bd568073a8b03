/*
 * Stand-in for the Google Maps Android API's Projection (map renderer of Play services): turns a
 * position into the pixel of the map view where it shows, with the Web Mercator projection of
 * 256-pixel tiles, the camera target at the centre of the view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng location) {
        double worldSize = 256 * density * Math.pow(2, camera.zoom);
        double x = worldX(location) - worldX(camera.target);
        double y = worldY(location) - worldY(camera.target);
        return new Point((int) Math.round(width / 2.0 + x * worldSize),
                (int) Math.round(height / 2.0 + y * worldSize));
    }

    /** Position east of longitude -180, as a fraction of the world's width. */
    private static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** Position south of the top of the Mercator square, as a fraction of its height. */
    private static double worldY(LatLng p) {
        // the square ends near 85 degrees north and south; the poles themselves lie at infinity
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
