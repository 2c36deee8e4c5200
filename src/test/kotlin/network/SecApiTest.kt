/*
 * Exercises SecApi through a hand-built Retrofit client whose AuthInterceptor takes its token from
 * a SessionStore over the "sec" SharedPreferences of the Robolectric application. Retrofit tries
 * converters in the order they are added, so Scalars handles String and primitive bodies and every
 * other type falls through to Moshi, which resolves Geometry by "type" as Point, MultiPolygon or
 * Polygon. OkHttp runs application interceptors before network ones, so the recorder sees each
 * header after AuthInterceptor has set it. Refusals and unknown parks arrive as response codes,
 * while uploads and reports are checked in files under StandIns.storeDir.
 */
package network

import android.content.Context
import app.data.remote.AuthInterceptor
import app.data.remote.SecApi
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.SecAuthBody
import com.melretia.sensa.data.remote.model.SecMessageLog
import com.melretia.sensa.data.remote.model.SecMessageReport
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import servers.StandIns
import session.SessionStore
import java.io.File

/** The SEC calls (AppComponent case 4's client) against the SEC stand-in. */
@RunWith(RobolectricTestRunner::class)
class SecApiTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sec", Context.MODE_PRIVATE)
    /**
     * Nullable so that a request sent without an Authorization header is recorded as null.
     */
    private val sentTokens = mutableListOf<String?>()
    private val api = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(
            MoshiConverterFactory.create(
                Moshi.Builder().add(
                    PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                        .withSubtype(Geometry.Point::class.java, "Point")
                        .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                        .withSubtype(Geometry.Polygon::class.java, "Polygon")
                ).build()
            )
        )
        .client(
            OkHttpClient.Builder().addInterceptor(AuthInterceptor(SessionStore(preferences)))
                .addNetworkInterceptor { chain -> sentTokens += chain.request().header("Authorization"); chain.proceed(chain.request()) }
                .build()
        )
        .baseUrl(System.getProperty("sensa.sec.url", "http://203.0.113.10:80/"))
        .build().create(SecApi::class.java)
        .also { StandIns.start() }

    @Test
    fun authenticateGivesProfileAndTokenOrRefuses() = runBlocking {
        // commit() writes before it returns, so the token is stored before the first request is
        // made.
        preferences.edit().putString("sec_token", "tok-1").commit()
        val ok = api.authenticate(SecAuthBody("ana.lindqvist@example.org", "savanna-2026"))
        assertEquals("T_7_5501", ok.body()!!.semId)
        assertTrue(ok.body()!!.auth!!.jwt!!.isNotEmpty())
        // A wrong password gives a 401 Response; nothing is thrown.
        assertEquals(401, api.authenticate(SecAuthBody("ana.lindqvist@example.org", "nope")).code())
        // Made only so that a third, non-auth request is recorded.
        api.getPersons()
        // AuthInterceptor: no token on POST auth, the stored one as is on the other calls.
        assertEquals(listOf(null, null, "tok-1"), sentTokens)
    }

    @Test
    fun parkCallsAnswerFromTheData() = runBlocking {
        assertEquals(listOf(1L, 2L), api.getMetadata(7).body()!!.alerts!!.map { it.ref })
        assertEquals(4, api.getParkInfo(7).body()!!.items.size)
        assertEquals("Panthera leo", api.getAllParkInfos().body()!!.items.first().scientificName)
        // The location is compared through equals with a Point built from the "Point" label and
        // its two coordinates.
        assertEquals(Geometry.Point("Point", listOf(34.835, -2.334)), api.getPersons().body()!!.items.first().location)
        assertEquals(listOf("R_7_901", "P_7_902"), api.getStaffs(7).body()!!.items!!.map { it.semId })
        // single() also fails if the geometry has more or fewer than one feature.
        assertTrue(api.getGeometry("7", "rest_areas").body()!!.features.single().geometry is Geometry.Polygon)
        assertTrue(api.getMapLayer("restricted_areas").body()!!.contains("MultiPolygon"))
        // A park with no data gives a 404 rather than an empty body.
        assertEquals(404, api.getMetadata(8).code())
    }

    @Test
    fun eventsFilterByTypeAndGiveTheirMessages() = runBlocking {
        val events = api.getMessageEvents(21, 10).body()!!
        assertEquals(listOf("E-7-0002"), events.items.map { it.eid })
        val messages = api.getMessageEvent("ev-1").body()!!.items
        // The sender ids are read from each item's content, in the order the server lists them.
        assertEquals(listOf("T_7_5501", "R_7_901"), messages.map { it.content.sid })
    }

    @Test
    fun photoAndReportAreStored() = runBlocking {
        val text = "text/plain".toMediaType()
        // The 0 and -1 bytes check that the binary data is stored unchanged.
        val photo = byteArrayOf(1, 2, 3, 0, -1)
        val upload = api.uploadImage(
            MultipartBody.Part.createFormData("file", "obs.jpg", photo.toRequestBody("image/jpeg".toMediaType())),
            "T_7_5501".toRequestBody(text), "M-9".toRequestBody(text), "obs-test.jpg".toRequestBody(text),
            "E-7-0001".toRequestBody(text), "0".toRequestBody(text)
        )
        assertEquals(200, upload.code())
        // The file takes the name from the fourth text part, obs-test.jpg, not the part's own file
        // name, obs.jpg.
        assertArrayEquals(photo, File(StandIns.storeDir, "sec/images/obs-test.jpg").readBytes())
        // Its first argument, 1, is what appears as "localId":1 in the stored report.
        val log = SecMessageLog(1, true, false, "2026-12-15T16:20:00Z", 1, 1, null)
        assertEquals(200, api.reportMessage("test-user", SecMessageReport(listOf(log), listOf(), listOf())).code())
        // listFiles() gives null when the folder is missing, which fails at !!. Since the report's
        // file name is not known, any file in the folder may hold it.
        assertTrue(File(StandIns.storeDir, "sec/reports/test-user").listFiles()!!.any { it.readText().contains("\"localId\":1") })
    }
}
