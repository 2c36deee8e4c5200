package extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.melretia.sensa.data.remote.model.Geometry
import kotlinx.coroutines.CoroutineScope

/** Static helpers of the screens (lifecycle, view lookup, map geometry). */
object ScreenHelpers {
    /** Runs block each time owner is started, cancelling it when it stops. */
    suspend fun repeatWhileStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)

    fun findChildView(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)

    fun toMapPolygon(geometry: Geometry.Polygon): Polygon = geometry.toPolygon()

    fun toMapMultiPolygon(geometry: Geometry.MultiPolygon): MultiPolygon =
        MultiPolygon.fromLngLats(geometry.coordinates.map { polygon ->
            polygon.map { ring -> ring.map { Point.fromLngLat(it[0], it[1]) } }
        })

    /** The label point of a ring: the mean of its distinct points (a closed ring repeats its first). */
    fun labelPoint(ring: List<Point>): Point {
        val points = if (ring.size > 1 && ring.first() == ring.last()) ring.dropLast(1) else ring
        return Point.fromLngLat(points.sumOf { it.longitude() } / points.size, points.sumOf { it.latitude() } / points.size)
    }
}
