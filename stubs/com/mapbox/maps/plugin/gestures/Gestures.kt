// Stand-in for the Mapbox Maps SDK v10 gestures plugin, which is not served on Maven Central: the
// map keeps its long-click listeners, and MapView.performLongClick(x, y) calls them.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

fun MapboxMap.addOnMapLongClickListener(listener: OnMapLongClickListener) {
    longClickListeners.add(listener)
}

fun MapboxMap.removeOnMapLongClickListener(listener: OnMapLongClickListener) {
    longClickListeners.remove(listener)
}
