/*
 * Base for fragments that own a view binding and a Mapbox map. onCreateView builds the binding
 * through the subclass's bindingInflater, onViewCreated calls setup, and onDestroyView drops the
 * binding and map references. Each shape is a GeoJSON source plus a fill layer under one id, kept
 * in featureIds so clearMapFeatures can remove them. Labels are point annotations whose taps a
 * single manager listener routes through labelListeners by annotation id. Subclasses set mapView
 * before drawing; while there is no map or style, the style-based calls do nothing.
 */
package infoscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager

/**
 * Base of the map screens: inflates the binding, calls setup() once the view exists, and draws
 * shapes (style sources with fill layers), labels and markers (point annotations) on mapView.
 */
abstract class BindingFragment<VB : ViewBinding> : BaseFragment() {

    /**
     * The subclass supplies the inflate function. onCreateView passes false, so the fragment
     * manager attaches the root itself.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that span the !! throws
     * NullPointerException.
     */
    val binding: VB get() = _binding!!

    var mapView: MapView? = null
    var polygonAnnotationManager: PolygonAnnotationManager? = null
    var annotationManager: PointAnnotationManager? = null

    /**
     * Ids of the drawn source and layer pairs. The list size also numbers the next shape.
     */
    private val featureIds = mutableListOf<String>()
    /**
     * Colours keyed by geometry equality. styleFeature sets them, and drawFeature reads them when
     * the shape is drawn.
     */
    private val featureColors = HashMap<Geometry, Pair<String, String>>()
    /**
     * Tap handlers keyed by label annotation id. They are filled by addLabel and read by the
     * manager's click listener.
     */
    private val labelListeners = HashMap<Long, OnPointAnnotationClickListener>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // false because the fragment manager adds the returned root to container.
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map objects belong to the destroyed view. A new view needs setup to set them again.
        mapView = null
        polygonAnnotationManager = null
        annotationManager = null
        labelListeners.clear()
        _binding = null
    }

    open fun setup() = showLocationFromArguments()

    open fun showLocationFromArguments() {}

    /**
     * Null while there is no map or no loaded style. Every call made on it through ?. is then
     * skipped.
     */
    private val style: Style? get() = mapView?.getMapboxMap()?.getStyle()

    fun clearMapFeatures() {
        // Each layer is removed before its source, because a source still used by a layer cannot
        // be removed.
        featureIds.forEach {
            style?.removeStyleLayer(it)
            style?.removeStyleSource(it)
        }
        featureIds.clear()
        featureColors.clear()
    }

    fun clearAnnotations() {
        annotationManager?.deleteAll()
        polygonAnnotationManager?.deleteAll()
        labelListeners.clear()
    }

    fun clearAll() {
        clearMapFeatures()
        clearAnnotations()
    }

    /** The colours that the next drawPolygon of this shape uses. */
    fun styleFeature(polygon: Geometry, polygonFillColor: String, polygonOutlineColor: String) {
        featureColors[polygon] = polygonFillColor to polygonOutlineColor
    }

    fun drawPolygon(polygon: Polygon) = drawFeature(polygon)

    fun drawPolygon(polygon: MultiPolygon) = drawFeature(polygon)

    private fun drawFeature(geometry: Geometry) {
        // Ids follow the list size: after drawing two shapes the next one is feature-2. After
        // clearMapFeatures they start again at feature-0.
        val id = "feature-${featureIds.size}"
        // A shape that was never passed to styleFeature gets the default greens.
        val (fill, outline) = featureColors[geometry] ?: (DEFAULT_FILL to DEFAULT_OUTLINE)
        // The source and its fill layer share one id, so clearMapFeatures can remove both by that
        // id. FillLayer's first argument is the layer id and the second the source id.
        style?.addSource(GeoJsonSource.Builder(id).geometry(geometry).build())
        style?.addLayer(FillLayer(id, id).fillColor(fill).fillOutlineColor(outline))
        featureIds.add(id)
    }

    fun drawGeometryZones(polygon: Polygon, fill: String, outline: String) {
        styleFeature(polygon, fill, outline)
        drawPolygon(polygon)
    }

    /** A label with the icon at url; a tap on it goes to listener. */
    fun addLabel(point: Point, url: String, color: String?, listener: OnPointAnnotationClickListener) {
        // The annotation manager is created on the first label if setUpAnnotationManager was not
        // called earlier.
        val manager = annotationManager ?: setUpAnnotationManager()
        val options = PointAnnotationOptions().withPoint(point).withIconImage(url)
        color?.let { options.withTextColor(it) }
        // The listener is stored under the new annotation's id, which the manager's click listener
        // uses to find it.
        labelListeners[manager.create(options).id] = listener
    }

    fun setUpMap() = mapView?.getMapboxMap()?.loadStyleUri(Style.MAPBOX_STREETS)

    fun setUpAnnotationManager(): PointAnnotationManager {
        // mapView must be set here, or the !! throws.
        val manager = mapView!!.annotations.createPointAnnotationManager()
        // Taps on annotations with no listener, such as markers, return false, so the event is not
        // consumed.
        manager.addClickListener(OnPointAnnotationClickListener { labelListeners[it.id]?.onAnnotationClick(it) ?: false })
        annotationManager = manager
        return manager
    }

    fun addMarker(latitude: Double, longitude: Double, text: String?) {
        val options = PointAnnotationOptions().withPoint(Point.fromLngLat(longitude, latitude))
        text?.let { options.withTextField(it) }
        // Unlike addLabel, this does not create the manager. Before one exists, no marker is
        // drawn.
        annotationManager?.create(options)
    }

    fun moveCameraTo(point: Point) = mapView?.getMapboxMap()?.setCamera(CameraOptions.Builder().center(point).build())

    /**
     * Sets only the zoom; the camera centre stays where it is.
     */
    fun fixCamera() = mapView?.getMapboxMap()?.setCamera(CameraOptions.Builder().zoom(ZONE_ZOOM).build())

    /**
     * The first ring is the polygon's outer boundary. The camera centres on the mean of its
     * distinct points.
     */
    fun centerOnPolygon(polygon: Polygon) = moveCameraTo(extensions.ScreenHelpers.labelPoint(polygon.coordinates().first()))

    companion object {
        private const val DEFAULT_FILL = "#38761d"
        private const val DEFAULT_OUTLINE = "#274e13"
        private const val ZONE_ZOOM = 13.0
    }
}
