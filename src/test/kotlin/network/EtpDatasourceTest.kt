/*
 * Checks that EtpDatasource's login, trip and picture calls decode what the servers started by
 * StandIns.start() send back. Moshi carries the login and trip adapters, and a Geometry factory
 * that picks MultiPolygon or Polygon from each object's "type" field. In these answers a status of
 * 1 means success with data, and 2 means a refusal that carries the server's message.
 */
package network

import app.data.remote.EtpApi
import app.data.remote.EtpDatasource
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import servers.StandIns

/** Login and trip download through EtpDatasource against the ETP stand-in (AppComponent case 2's Moshi). */
class EtpDatasourceTest {
    /**
     * Building Retrofit opens no connection, so starting the servers in also, after the client is
     * built, is early enough. JUnit makes a new instance for each test, so this runs before every
     * test. A geometry labelled anything other than the two registered types makes Moshi throw
     * while decoding.
     */
    private val datasource = EtpDatasource(
        Retrofit.Builder()
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(LoginResponseAdapter()).add(TripResponseAdapter())
                        .add(
                            PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                                .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                                .withSubtype(Geometry.Polygon::class.java, "Polygon")
                        ).build()
                )
            )
            .baseUrl(System.getProperty("sensa.etp.url", "http://main-api.example/"))
            .build().create(EtpApi::class.java)
    ).also { StandIns.start() }

    @Test
    fun goodLoginGivesTheTripsAndARefusedOneTheServersMessage() = runBlocking {
        val ok = datasource.login("ana.lindqvist@example.org", "savanna-2026")
        assertEquals(1, ok.status)
        assertEquals(listOf("1042"), ok.data!!.trips!!.map { it.tripid })
        val refused = datasource.login("ana.lindqvist@example.org", "wrong")
        // A refusal still decodes as an ordinary response rather than an exception.
        assertEquals(2, refused.status)
        assertEquals("Wrong email or password", refused.message)
    }

    @Test
    fun tripDecodesIntoTripSuccessOnlyForItsTraveller() = runBlocking {
        // The traveller id comes first and the trip id second, as the refusal message below shows.
        val trip = datasource.getTrip("5501", "1042")
        assertEquals(1, trip.status)
        val success = trip.data!!
        assertEquals(1042L, success.id)
        // flatMap joins every step's excursions in order, so this checks the order both across
        // steps and within each step.
        assertEquals(listOf("River walk", "Kopjes drive"), success.steps.flatMap { step -> step.excursions.map { it.name } })
        assertTrue(success.services.first().geometry is Geometry.Polygon)
        assertEquals(7, success.parks.single().parkidEPP)
        val other = datasource.getTrip("5502", "1042")
        assertEquals(2, other.status)
        assertEquals("No trip 1042 for traveller 5502", other.message)
    }

    @Test
    fun pictureUrlGivesImageBytes() = runBlocking {
        val url = System.getProperty("sensa.etp.url") + "images/backofficeIMG/thumbs/lion.png"
        val bytes = datasource.api.downloadPicture(url).body()!!.bytes()
        // A PNG file starts with the byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3
        // read as text give "PNG".
        assertEquals("PNG", String(bytes, 1, 3))
    }
}
