/*
 * Exercises the app's start-up work end to end under Robolectric. Retrofit clients for EtpApi and
 * SecApi, a SQLDelight messaging database and an in-memory Room park database are wired into
 * TripRepository and MessageRepository. Most tests first download or insert the current user, then
 * run one task and check what lands in the databases or in files under StandIns.storeDir. JUnit
 * builds a new instance per test, so each test gets fresh databases while those files persist
 * between tests.
 */
package app.repository

import android.graphics.BitmapFactory
import androidx.room.Room
import androidx.room.withTransaction
import app.api.MessageApi
import app.data.remote.EtpApi
import app.data.remote.EtpDatasource
import app.data.remote.SecApi
import app.data.remote.SecDatasource
import app.database.AppDatabase
import app.download.CreateQrCodeCoroutine
import app.download.DownloadEmplacementTask
import app.download.DownloadIconTask
import app.download.DownloadImageTask
import app.download.QrCodeTask
import app.download.UploadPhotoTask
import app.filter.CategoryItem
import app.filter.ObservationDraft
import app.sync.GeometryJsonMapper
import app.sync.loadAndInsertPark
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensadb.SensaParkDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.sqldelight.android.AndroidSqliteDriver
import app.database.RecipientSetAdapter
import app.database.DatabaseFlowSource
import app.database.MessageDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import app.database.CalendarMillisAdapter
import app.database.Message
import app.database.VeldaNor
import app.database.Conversation
import app.database.Member
import app.database.MessageLog
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.security.MessageDigest

/** Start-up work against the stand-in servers and both databases, built as AppComponent builds them. */
@RunWith(RobolectricTestRunner::class)
class StartupWorkTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A polymorphic adapter picks the Geometry subtype from the "type" field. Only the SEC client
     * also registers Point, so an ETP payload typed Point has no subtype to map to.
     */
    private fun geometries(point: Boolean) = PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
        .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon").withSubtype(Geometry.Polygon::class.java, "Polygon")
        .let { if (point) it.withSubtype(Geometry.Point::class.java, "Point") else it }

    /**
     * The base URL comes from the sensa.etp.url system property. If the property is unset, the !!
     * throws while the test instance is built.
     */
    private val etpApi = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(
            Moshi.Builder().add(LoginResponseAdapter()).add(TripResponseAdapter()).add(geometries(false)).build()))
        .baseUrl(System.getProperty("sensa.etp.url")!!).build().create(EtpApi::class.java)
    /**
     * The scalars converter comes first, so String bodies pass through raw and the rest go to
     * Moshi. StandIns.start() runs in also, on every test instance, before any test body.
     */
    private val secApi = Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(geometries(true)).build()))
        .baseUrl(System.getProperty("sensa.sec.url")!!).build().create(SecApi::class.java)
        .also { StandIns.start() }

    /**
     * A null database name makes the SQLite driver in-memory, so no messaging rows cross from one
     * test to another.
     */
    private val messaging = AppDatabase(
        AndroidSqliteDriver(AppDatabase.SchemaCallback, context, null),
        Conversation.Adapter(RecipientSetAdapter()), Member.Adapter(CalendarMillisAdapter()),
        Message.Adapter(CalendarMillisAdapter(), CalendarMillisAdapter()), MessageLog.Adapter(CalendarMillisAdapter()),
        VeldaNor.Adapter(CalendarMillisAdapter()),
    )
    /**
     * Closed in close() after each test.
     */
    private val park = Room.inMemoryDatabaseBuilder(context, SensaParkDatabase::class.java).build()
    /**
     * The repository gets the park's trip DAO, the messaging database and the park database, so
     * one download fills both databases.
     */
    private val trips = TripRepository(EtpDatasource(etpApi), secApi, park.tripDao(), messaging, park)
    private val messages = MessageRepository(MessageDao(messaging), GeometryJsonMapper())
    /**
     * A successful login with one trip, used as the input of every downloadTrip call here.
     */
    private val ana = LoginMessage.LoginSuccess("5501", "Ana", "Lindqvist", "ana.lindqvist@example.org",
        listOf(TripDTO("1042", "Northern circuit")))

    @After
    fun close() = park.close()

    /**
     * executeAsOne throws unless exactly one current user row exists, so callers need a download
     * or a tripDao insert first.
     */
    private fun user() = messaging.userQueries().currentUser().executeAsOne()

    @Test
    fun tripDownloadFillsBothDatabasesAndIsThenReported() = runBlocking {
        // Returns false while no trip is stored, and true once downloadTrip has stored one.
        assertFalse(ensureTripDownloaded(trips))
        assertTrue(trips.downloadTrip(ana))
        assertTrue(ensureTripDownloaded(trips))

        val trip = trips.currentTrip()!!
        assertEquals("Northern circuit", trip.trip.tripName)
        assertEquals(listOf("Seronera", "Central plains"), trip.steps.map { it.step.name })
        // The first step's first excursion carries exactly one service, id 301.
        assertEquals(listOf(301L), trip.steps[0].excursions[0].services.map { it.id })
        val species = park.parkDao().getAllSpecieWithIcons().first().associateBy { it.specie.name }
        assertEquals(setOf("Lion", "Giraffe", "Umbrella acacia", "Olduvai rock shelter"), species.keys)
        // Each species keeps the kind number it was stored with; Giraffe is not part of this
        // check.
        assertEquals(listOf(1, 2, 3), listOf("Lion", "Umbrella acacia", "Olduvai rock shelter").map { species[it]!!.specie.kind })

        // The current user row takes the logged-in id into its semId and is marked logged in.
        assertEquals("T_7_5501", user().semId)
        assertTrue(user().isLoggedIn)
        val members = messaging.personQueries().selectAll().executeAsList().associate { it.semId to it.type }
        // The other trip members are stored with a type each: the T_, R_ and P_ ids here come back
        // as 0, 1 and 2. The user's own id is not among them.
        assertEquals(mapOf("T_7_5503" to 0, "R_7_901" to 1, "P_7_902" to 2), members)
        // Five icons are queued but not yet fetched; the icon test below empties this queue.
        assertEquals(5, messaging.iconDao().getIconsNotDownloaded().executeAsList().size)
    }

    @Test
    fun aParkThatFailsToLoadLeavesTheTripToBeDownloadedAgain() = runBlocking {
        // A SecApi proxy whose every call throws, so each SEC request of this download fails.
        val down = java.lang.reflect.Proxy.newProxyInstance(SecApi::class.java.classLoader, arrayOf(SecApi::class.java)) { _, _, _ ->
            throw IllegalStateException("SEC unreachable") } as SecApi
        // The result is ignored; the stored state is read through the working repository over the
        // same DAOs.
        TripRepository(EtpDatasource(etpApi), down, park.tripDao(), messaging, park).downloadTrip(ana)
        // The trip row is stored, but its isDownloaded flag stays false.
        assertFalse(trips.getTrip()!!.isDownloaded)
        // The next start downloads it again.
        assertTrue(ensureTripDownloaded(trips))
    }

    @Test
    fun aSecondParksMapLayersDoNotOverwriteTheFirst() = runBlocking {
        trips.downloadTrip(ana)
        // Inside a Room transaction, adds park 8 next to park 7, which the download stored.
        park.withTransaction { secApi.loadAndInsertPark(park, 8, 4) }
        // Downloads the map layers; the limits paths of both parks are read back below.
        DownloadEmplacementTask(context, secApi, park, GeometryJsonMapper()).downloadEmplacement()

        val limits = park.parkDao().getAllParksWithFiles().first().associate { it.park.parkId to it.limits.path!! }
        // The paths differ, and each file holds its own park's coordinate (34.7 versus 35.4), so
        // the second park did not overwrite the first park's file.
        assertNotEquals(limits[7], limits[8])
        assertTrue(File(limits[7]!!).readText().contains("34.7"))
        assertTrue(File(limits[8]!!).readText().contains("35.4"))
    }

    @Test
    fun iconAndImageDownloadsWriteFilesAndStoreTheirPaths() = runBlocking {
        trips.downloadTrip(ana)
        // The image task works from the park database and the icon task from the message
        // repository; both queues are checked as empty below.
        DownloadImageTask(context, etpApi, park).downloadImage()
        DownloadIconTask(context, etpApi, messages).downloadImage()

        // Nothing is left to download: pictures without an address (pages with no preview) are not counted.
        assertTrue(park.imageDao().getImagesNotDownloaded().first().isEmpty())
        val lion = park.parkDao().getAllSpecieWithIcons().first().first { it.specie.name == "Lion" }.icon!!
        assertTrue(lion.isDownloaded)
        // A width of 64 shows that the stored path points at a real, decodable image file.
        assertEquals(64, BitmapFactory.decodeFile(lion.path).width)
        assertTrue(messaging.iconDao().getIconsNotDownloaded().executeAsList().isEmpty())
    }

    @Test
    fun qrCodeFileHoldsTheEncryptedUserAndTrip() = runBlocking {
        trips.downloadTrip(ana)
        // The SEC datasource keeps its session in the "sec" shared preferences, mode 0 (private).
        val auth = AuthRepository(EtpDatasource(etpApi),
            SecDatasource(secApi, SessionStore(context.getSharedPreferences("sec", 0)), messaging), DatabaseFlowSource(messaging))
        CreateQrCodeCoroutine(QrCodeTask(context, trips, auth)).run()

        val bitmap = BitmapFactory.decodeFile(auth.getQrCodePath())
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Decodes the QR code from the file's ARGB pixels; its text is a hex string.
        val hex = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // Each pair of hex digits becomes one byte; for example, "1f" becomes 31.
        val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // The key is the 16-byte MD5 digest of a fixed string, so this is AES-128.
        val key = SecretKeySpec(MessageDigest.getInstance("MD5").digest("QR_CODE_KEY".toByteArray()), "AES")
        // The first 16 decoded bytes are the CBC IV.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes.copyOf(16))) }
        // The bytes after the IV are the ciphertext. Once decrypted and unpadded, they must equal
        // the JSON of the user id and trip id.
        assertEquals("{\"user_id\":\"5501\",\"trip_id\":\"1042\"}", String(cipher.doFinal(bytes.copyOfRange(16, bytes.size))))
    }

    @Test
    fun photoIsUploadedAndMarkedSent() = runBlocking {
        // Stores the current user row directly instead of downloading a trip.
        messaging.tripDao().insert("T_7_5501", "Ana", "Lindqvist", "ana.lindqvist@example.org", 7, 5501, 0L)
        // The nanoTime suffix keeps the name unique, because the uploaded copy under
        // StandIns.storeDir outlives the test and would otherwise be compared with an older file.
        val photo = File(context.filesDir, "snare-${System.nanoTime()}.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Invoking the use case stores an observation of category 14 with this one picture
        // pending.
        SaveObservation(messages, ObservationDraft(CategoryItem(14, "14", "Snare")).apply { picturePaths += photo.path })()
        UploadPhotoTask(context, secApi, messages).upload()

        // After the upload no picture is pending, and the copy under sec/images has the same
        // bytes.
        assertTrue(messaging.messageQueries.pendingPictures().executeAsList().isEmpty())
        assertArrayEquals(photo.readBytes(), File(StandIns.storeDir, "sec/images/${photo.name}").readBytes())
    }

    @Test
    fun semRegistrationSetsTheUserFlagsAndSendsTheRoundTrip() = runBlocking {
        messaging.tripDao().insert("T_7_5501", "Ana", "Lindqvist", "ana.lindqvist@example.org", 7, 5501, 0L)
        val sem = SemRepository(DatabaseFlowSource(messaging), MessageApi.create())
        // Counts messages already present from earlier tests; a missing directory makes list()
        // return null, which counts as 0.
        val sent = File(StandIns.storeDir, "sem/messages").list()?.size ?: 0

        // Both use cases take this runBlocking scope as their argument.
        assertTrue(RegisterUserToSem(sem)(this))
        assertTrue(registerPushTokenToSem(sem, "token-1"))
        SendRoundTripMessage(sem)(this)

        assertTrue(user().isRegistered)
        // The push registration flag is read back as isBlocked, so a registered token is not sent again.
        assertTrue(user().isPushTokenRegistered)
        assertFalse(registerPushTokenToSem(sem, "token-2"))
        // Exactly one new file appears in sem/messages across the three calls.
        assertEquals(sent + 1, File(StandIns.storeDir, "sem/messages").list()!!.size)
    }

    @Test
    fun alertOutlineIsStoredAsPairsAndReadBackWithItsGeometry() = runBlocking {
        messaging.tripDao().insert("T_7_5501", "Ana", "Lindqvist", "ana.lindqvist@example.org", 7, 5501, 0L)
        // Four longitude and latitude pairs given flat; the last pair repeats the first and closes
        // the ring.
        val coords = listOf(34.8, -2.3, 34.9, -2.3, 34.9, -2.4, 34.8, -2.3)
        // The work's payload carries the new alert's id as a String.
        val id = SaveAlertMessage(messages, coords, "Fire", "Smoke seen", 0L, listOf("R_7_901"))().payload as String

        val alert = GetAlertByIdWork(messages, id.toLong())()!!
        assertEquals("Smoke seen", alert.alert.description)
        // Read back as a Polygon with a single ring of the pairs, starting at [34.8, -2.3].
        assertEquals(Geometry.Polygon("Polygon", listOf(coords.chunked(2))), alert.geometry)
    }

    @Test
    fun debugReportCarriesTheStoredMessagesAndConversations() = runBlocking {
        messaging.tripDao().insert("T_7_5501", "Ana", "Lindqvist", "ana.lindqvist@example.org", 7, 5501, 0L)
        // An odd count of coordinates; the report check below still finds the alert's name.
        SaveAlertMessage(messages, listOf(34.8, -2.3, 100.0), "Fire", "Smoke seen", 0L, listOf("R_7_901"))()
        SecDatasource(secApi, SessionStore(context.getSharedPreferences("sec", 0)), messaging).sendReport()

        // Reports accumulate between runs, so the newest by modification time is read. maxBy
        // throws if the directory is empty.
        val report = File(StandIns.storeDir, "sec/reports/5501").listFiles()!!.maxBy { it.lastModified() }.readText()
        // The newest report must hold a type 21 entry and the alert's name.
        assertTrue(report.contains("\"type\":21") && report.contains("\"name\":\"Fire\""))
    }
}
