/*
 * Gives typed access to fragment_trip_map, a FrameLayout holding one Mapbox MapView; inflate
 * attaches to the parent only on request, and the constructor throws if the map id is missing.
 */
package com.melretia.sensa.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.mapbox.maps.MapView;
import com.melretia.sensa.tma.R;

/** Binding of fragment_trip_map; Java, so that {@code FragmentTripMapBinding::inflate} is a static function reference. */
public final class FragmentTripMapBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MapView mapView;

    private FragmentTripMapBinding(FrameLayout root) {
        this.rootView = root;
        this.mapView = ViewCompat.requireViewById(root, R.id.mapView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTripMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, because attaching inside inflate would return the parent and fail the
        // FrameLayout cast.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_trip_map, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentTripMapBinding(root);
    }
}
