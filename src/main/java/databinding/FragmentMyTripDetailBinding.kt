/*
 * Inflates the trip detail scroll view and exposes its tripsContainer.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class FragmentMyTripDetailBinding private constructor(val root: ScrollView) {
    val tripsContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.tripsContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyTripDetailBinding {
            // Passing parent lets its layout params apply; attaching is done by hand afterwards,
            // and a null parent leaves root detached even when attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_my_trip_detail, parent, false) as ScrollView
            if (attachToParent) parent?.addView(root)
            return FragmentMyTripDetailBinding(root)
        }
    }
}
