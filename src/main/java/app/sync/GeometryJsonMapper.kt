package app.sync

import ac.f0_2
import ac.j0_2
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.GeometryFeature

class GeometryJsonMapper {
    /**
     * Moshi is built once, on first use.
     */
    private val moshiLazy = lazy {
        // Each Geometry subtype is registered under its type label. An unregistered subtype cannot
        // be written.
        val geometryFactory = bc.b.b().d(Geometry.MultiPolygon::class.java, "MultiPolygon").d(Geometry.Polygon::class.java, "Polygon").d(Geometry.Point::class.java, "Point").c()
        val builder = f0_2.a_2()
        builder.a(geometryFactory)
        builder.a(dc.b())
        f0_2(builder)
    }

    val moshi: f0_2 get() = moshiLazy.value

    fun toGeometryJson(geometry: Geometry): String {
        val adapter = moshi.a(Geometry::class.java)
        return adapter.e(geometry)
    }

    fun toFeaturesJson(features: List<GeometryFeature>): String {
        // The parameterized List type makes the GeometryFeature adapter handle the elements.
        val adapter = moshi.b(j0_2.d(List::class.java, GeometryFeature::class.java))
        return adapter.e(features)
    }
}
