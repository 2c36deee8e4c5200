package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.mapbox.geojson.Point
import com.melretia.sensa.ui.info.InfoFragment

/** Observers of the screens' live data; variant says which screen and value. */
class FragmentObserver(private val fragment: Fragment, private val variant: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (variant) {
            // InfoFragment's location (latitude, longitude): the park map is centred on it.
            29 -> (value as? Pair<*, *>)?.let { (latitude, longitude) ->
                (fragment as InfoFragment).moveCameraTo(Point.fromLngLat(longitude as Double, latitude as Double))
            }
        }
    }
}
