/*
 * Decodes and encodes DTOs through a Moshi instance built like the app's. That instance has a
 * polymorphic `Geometry` adapter keyed on the "type" label and the hand-written
 * `LoginResponseAdapter`. The tests cover a login that succeeds and one that is refused, a
 * geometry feature round trip, a rental QR code that writes its satellite type by name, and a
 * feature missing required properties.
 */
package models

import com.melretia.sensa.data.model.qrcode.QrCodeRentalScheme
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.GeometryFeature
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.LoginResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import com.melretia.sensa.data.model.qrcode.SatType

/** DTOs through their hand-written adapters, as the app's Moshi instances register them. */
class JsonModelsTest {
    /**
     * The "type" label picks the subtype, so "Point", "MultiPolygon" and "Polygon" each decode to
     * their own `Geometry` class.
     */
    private val moshi = Moshi.Builder()
        .add(
            PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                .withSubtype(Geometry.Point::class.java, "Point")
                .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                .withSubtype(Geometry.Polygon::class.java, "Polygon")
        )
        .add(LoginResponseAdapter())
        .build()

    @Test
    fun loginSuccessAndRefusalDecode() {
        val adapter = moshi.adapter(LoginResponse::class.java)
        // With result 1, `message` decodes as a `LoginSuccess` object that includes the trips
        // list.
        val ok = adapter.fromJson(
            """{"result":1,"message":{"travellerid":"7","firstname":"Ana","lastname":"Lee","email":"a@b.c","trips":[{"tripid":"12","name":"Delta"}]}}"""
        )!!
        val success = ok.message as LoginMessage.LoginSuccess
        assertEquals("Ana", success.firstname)
        assertEquals("12", success.trips!!.single().tripid)
        // With result 0, `message` is a bare string and becomes a `LoginError` that holds it.
        val refused = adapter.fromJson("""{"result":0,"message":"unknown traveller"}""")!!
        assertEquals(LoginMessage.LoginError("unknown traveller"), refused.message)
    }

    @Test
    fun geometryFeatureRoundTripsByItsTypeLabel() {
        val adapter = moshi.adapter(GeometryFeature::class.java)
        val feature = GeometryFeature(
            Geometry.Polygon("Polygon", listOf(listOf(listOf(30.0, -2.0), listOf(31.0, -2.0), listOf(30.0, -3.0)))),
            "area", "f1", "Feature"
        )
        // Encoding and then decoding gives back an equal feature, with its polygon rings intact.
        val json = adapter.toJson(feature)
        assertEquals(feature, adapter.fromJson(json))
        // A feature with no id or properties still decodes, and its geometry becomes a `Point`
        // because of its type label.
        val point = adapter.fromJson("""{"type":"Feature","geometry":{"type":"Point","coordinates":[30.5,-2.5]}}""")!!
        assertEquals(Geometry.Point("Point", listOf(30.5, -2.5)), point.geometry)
    }

    @Test
    fun rentalQrCodeWritesItsSatTypeByName() {
        val scheme = QrCodeRentalScheme("5501", "1042", SatType.R7, "ACT-1", "SN-9", "rented_1")
        val json = moshi.adapter(QrCodeRentalScheme::class.java).toJson(scheme)
        // The assertion message is the JSON itself, so a failure shows what was written.
        assertTrue(json, json.contains("\"sat_type\":\"R7\"") && json.contains("\"rental\":\"rented_1\""))
    }

    @Test
    fun missingRequiredPropertyIsRefused() {
        val adapter = moshi.adapter(GeometryFeature::class.java)
        // A feature object that only has an id is refused with `JsonDataException` instead of
        // decoding with empty fields.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":"f1"}""") }
    }
}
