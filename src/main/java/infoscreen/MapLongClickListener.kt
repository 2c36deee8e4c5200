package infoscreen

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.info.updateFakeLocation
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.melretia.sensa.ui.info.InfoFragment
import kotlinx.coroutines.launch

/** A long press on the park map makes the pressed point the user's (fake) location. */
class MapLongClickListener(private val fragment: InfoFragment) : OnMapLongClickListener {
    override fun onMapLongClick(point: Point): Boolean {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { updateFakeLocation(viewModel, point.latitude(), point.longitude()) }
        return true
    }
}
