/*
 * A hand-written view binding for the my-trip host layout. inflate always inflates detached and
 * adds the root to parent only when asked. The tab layout is looked up once and must exist.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.tma.R

class MyTripHostBinding private constructor(val root: LinearLayout) {
    val tabLayout: TabLayout = ViewCompat.requireViewById(root, R.id.tabLayout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyTripHostBinding {
            val root = inflater.inflate(R.layout.my_trip_host, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return MyTripHostBinding(root)
        }
    }
}
