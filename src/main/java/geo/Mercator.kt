package geo

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

/** Mercator projection of a latitude in radians: the y that the geofence ray test compares. */
fun mercator(lat: Double): Double = ln(tan(lat * 0.5 + PI / 4))
