package extensions

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.melretia.sensa.data.remote.model.Geometry

/** The server's polygon (rings of [longitude, latitude] pairs) as a GeoJSON polygon for the map. */
fun Geometry.Polygon.toPolygon(): Polygon =
    Polygon.fromLngLats(coordinates.map { ring -> ring.map { Point.fromLngLat(it[0], it[1]) } })

/** The server's point ([longitude, latitude]) as a GeoJSON point. */
fun Geometry.Point.toPoint(): Point = Point.fromLngLat(coordinates[0], coordinates[1])
