/*
 * Gives typed access to fragment_protect_alert_detail, an alert description text and a Mapbox
 * MapView under a LinearLayout root; inflate attaches only on request, and the constructor's
 * lookups throw if either id is missing.
 */
package com.melretia.sensa.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.mapbox.maps.MapView;
import com.melretia.sensa.tma.R;

/** Binding of fragment_protect_alert_detail; Java, so that {@code FragmentProtectAlertDetailBinding::inflate} is a static function reference. */
public final class FragmentProtectAlertDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAlertDescription;
    public final MapView mapView;

    private FragmentProtectAlertDetailBinding(LinearLayout root) {
        this.rootView = root;
        this.tvAlertDescription = ViewCompat.requireViewById(root, R.id.tvAlertDescription);
        this.mapView = ViewCompat.requireViewById(root, R.id.mapView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentProtectAlertDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the LinearLayout itself comes back for the cast.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_protect_alert_detail, parent, false);
        // A null parent with attachToParent true throws here.
        if (attachToParent) parent.addView(root);
        return new FragmentProtectAlertDetailBinding(root);
    }
}
