package a2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.melretia.sensa.data.remote.model.Geometry
import extensions.toPolygon
import kotlinx.coroutines.CoroutineScope

/** Static helpers of the screens (lifecycle, view lookup, map geometry). */
object n0_2 {
    /** Runs block each time owner is started, cancelling it when it stops. */
    suspend fun D1(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)

    fun V0(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)

    fun U1(geometry: Geometry.Polygon): Polygon = geometry.toPolygon()

    fun S1(geometry: Geometry.MultiPolygon): MultiPolygon =
        MultiPolygon.fromLngLats(geometry.coordinates.map { polygon ->
            polygon.map { ring -> ring.map { Point.fromLngLat(it[0], it[1]) } }
        })

    /** The label point of a ring: the mean of its distinct points (a closed ring repeats its first). */
    fun H0(ring: List<Point>): Point {
        val points = if (ring.size > 1 && ring.first() == ring.last()) ring.dropLast(1) else ring
        return Point.fromLngLat(points.sumOf { it.longitude() } / points.size, points.sumOf { it.latitude() } / points.size)
    }
}
