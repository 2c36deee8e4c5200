/*
 * Gives typed access to fragment_protect_create_geometry: circle and polygon radio buttons, a
 * Mapbox MapView, and clear and create buttons under a LinearLayout root. The static inflate
 * inflates detached and adds the root to the parent only when asked, then the private constructor
 * resolves each view by id.
 */
package com.melretia.sensa.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.mapbox.maps.MapView;
import com.melretia.sensa.tma.R;

/** Binding of fragment_protect_create_geometry; Java, so that {@code FragmentProtectCreateGeometryBinding::inflate} is a static function reference. */
public final class FragmentProtectCreateGeometryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioButton rbCircle;
    public final RadioButton rbPolygon;
    public final MapView mapView;
    public final Button btClearGeometry;
    public final Button btCreateGeometry;

    private FragmentProtectCreateGeometryBinding(LinearLayout root) {
        this.rootView = root;
        // Each lookup throws IllegalArgumentException if the layout lacks the id, so the binding
        // is never built with missing views.
        this.rbCircle = ViewCompat.requireViewById(root, R.id.rbCircle);
        this.rbPolygon = ViewCompat.requireViewById(root, R.id.rbPolygon);
        this.mapView = ViewCompat.requireViewById(root, R.id.mapView);
        this.btClearGeometry = ViewCompat.requireViewById(root, R.id.btClearGeometry);
        this.btCreateGeometry = ViewCompat.requireViewById(root, R.id.btCreateGeometry);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentProtectCreateGeometryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the LinearLayout root, which the cast needs.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_protect_create_geometry, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new FragmentProtectCreateGeometryBinding(root);
    }
}
