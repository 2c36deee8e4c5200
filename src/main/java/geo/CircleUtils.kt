/*
 * Approximates a circle on the earth as a closed polygon. It walks STEPS evenly spaced bearings
 * out from the centre with the spherical destination-point formula.
 */
package geo

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object CircleUtils {
    /**
     * Mean earth radius in metres. For example, radius 1000 gives d of about 0.000157 radians.
     */
    private const val EARTH_RADIUS = 6371008.8
    private const val STEPS = 64

    /** A closed ring of STEPS points at radius metres around center, as a polygon. */
    fun circle(center: Point, radius: Double): Polygon {
        val lat = Math.toRadians(center.latitude())
        val lng = Math.toRadians(center.longitude())
        val d = radius / EARTH_RADIUS
        // 0..STEPS yields STEPS + 1 points. i % STEPS sets the last bearing back to 0, so the last
        // point equals the first and the ring closes, as GeoJSON requires.
        val ring = (0..STEPS).map { i ->
            val bearing = 2 * PI * (i % STEPS) / STEPS
            val lat2 = asin(sin(lat) * cos(d) + cos(lat) * sin(d) * cos(bearing))
            val lng2 = lng + atan2(sin(bearing) * sin(d) * cos(lat), cos(d) - sin(lat) * sin(lat2))
            Point.fromLngLat(Math.toDegrees(lng2), Math.toDegrees(lat2))
        }
        return Polygon.fromLngLats(listOf(ring))
    }
}
