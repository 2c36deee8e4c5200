/*
 * Gives typed access to the fragment_info_host views, a Mapbox MapView and four buttons under a
 * FrameLayout root. The static inflate inflates detached and attaches to the parent only on
 * request, then the private constructor looks up every view, so a missing id fails at once with an
 * exception from requireViewById.
 */
package com.melretia.sensa.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.mapbox.maps.MapView;
import com.melretia.sensa.tma.R;

/** Binding of fragment_info_host; Java, so that {@code FragmentInfoHostBinding::inflate} is a static function reference. */
public final class FragmentInfoHostBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MapView mapView;
    public final Button faunaButton;
    public final Button floraButton;
    public final Button heritageButton;
    public final Button trafficButton;

    private FragmentInfoHostBinding(FrameLayout root) {
        this.rootView = root;
        this.mapView = ViewCompat.requireViewById(root, R.id.mapView);
        this.faunaButton = ViewCompat.requireViewById(root, R.id.faunaButton);
        this.floraButton = ViewCompat.requireViewById(root, R.id.floraButton);
        this.heritageButton = ViewCompat.requireViewById(root, R.id.heritageButton);
        this.trafficButton = ViewCompat.requireViewById(root, R.id.trafficButton);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentInfoHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new FrameLayout; true would return the
        // parent and break the cast.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_info_host, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new FragmentInfoHostBinding(root);
    }
}
