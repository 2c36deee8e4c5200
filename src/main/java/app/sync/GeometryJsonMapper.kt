/*
 * Serializes Geometry values and lists of features to JSON through a single Moshi instance that is
 * built on first use. A polymorphic factory keyed on the "type" field writes the label of each
 * subtype.
 */
package app.sync

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.GeometryFeature

class GeometryJsonMapper {
    private val moshiLazy = lazy {
        // Only MultiPolygon, Polygon and Point are registered with labels.
        val geometryFactory = PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type").withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon").withSubtype(Geometry.Polygon::class.java, "Polygon").withSubtype(Geometry.Point::class.java, "Point")
        val builder = Moshi.Builder()
        builder.add(geometryFactory)
        builder.build()
    }

    /**
     * The default lazy mode is synchronized, so concurrent first calls still build just one Moshi.
     */
    val moshi: Moshi get() = moshiLazy.value

    fun toGeometryJson(geometry: Geometry): String {
        val adapter = moshi.adapter(Geometry::class.java)
        return adapter.toJson(geometry)
    }

    fun toFeaturesJson(features: List<GeometryFeature>): String {
        // The parameterized type keeps the element type GeometryFeature, which a plain List class
        // token would lose to erasure.
        val adapter = moshi.adapter<List<GeometryFeature>>(Types.newParameterizedType(List::class.java, GeometryFeature::class.java))
        return adapter.toJson(features)
    }
}
