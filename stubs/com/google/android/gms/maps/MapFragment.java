/*
 * Stand-in for the Google Maps Android API's MapFragment (map renderer of Play services), declared
 * by the app's layouts as <fragment android:name="com.google.android.gms.maps.MapFragment">.
 * Draws no tiles: its view is a plain panel, and its GoogleMap keeps markers, camera and listeners.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
        map.setView(view);
        return view;
    }

    /** The map of this fragment; the same object for the fragment's whole life. */
    public final GoogleMap getMap() {
        return map;
    }
}
