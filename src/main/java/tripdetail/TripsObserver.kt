/*
 * Rebuilds the detail tab's list whenever the map of dates to services changes. It adds one date
 * header per date in ascending order and one inflated row per service under it. It then hands a
 * fresh map of image id to picture view first to the fragment and then to loadImagesJob.
 */
package tripdetail

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.trip.model.ServiceEntity
import app.trip.model.ServiceWrapper
import app.ui.DispatchingClickListener
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

/** The trip's services by date: a date header, then one row per service; a tap opens its information. */
class TripsObserver(private val fragment: DetailFragment) : Observer<Map<Date, List<ServiceEntity>>> {
    override fun onChanged(value: Map<Date, List<ServiceEntity>>) {
        // With no binding there is no container, so the update is dropped.
        val container = fragment.binding?.tripsContainer ?: return
        container.removeAllViews()
        // A new map is made on every change, so the fragment never keeps picture views from an
        // earlier build.
        val cache = LinkedHashMap<Long, android.view.View>()
        fragment.cache = cache
        val inflater = LayoutInflater.from(fragment.requireContext())
        // toSortedMap orders the dates ascending, whatever order the incoming map has.
        value.toSortedMap().forEach { (date, services) ->
            container.addView(TextView(fragment.requireContext()).apply { text = DateFormat.getDateInstance().format(date) })
            services.forEach { service ->
                val row = inflater.inflate(R.layout.my_trip_summary_excursion_layout, container, false) as LinearLayout
                row.requireViewById<TextView>(R.id.tv_excursion_name).text = service.name
                // If two services share an image id, only the later row's picture view is kept.
                service.imageId?.let { cache[it] = row.requireViewById<ImageView>(R.id.iv_excursion_picture) }
                row.setOnClickListener(DispatchingClickListener(1, fragment, ServiceWrapper(service)))
                container.addView(row)
            }
        }
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { loadImagesJob(viewModel, cache.keys.toList()) }
    }
}
