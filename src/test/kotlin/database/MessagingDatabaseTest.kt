/*
 * Exercises messaging.db through the generated SQLDelight `AppDatabase`, its query classes and
 * `MessageDao`'s insert transactions. Each test instance builds a fresh database over an
 * `AndroidSqliteDriver` with no file name, which keeps it in memory. Column adapters map recipient
 * sets and `GregorianCalendar` values to their stored forms. Most tests insert a logged-in user
 * first, because several inserts take its sem id or park id. Results are checked through typed
 * queries or through the raw `rows` helper, which reads every column as text.
 */
package database

import app.database.AppDatabase
import app.database.MessageRecordFactory
import com.squareup.sqldelight.android.AndroidSqliteDriver
import app.database.RecipientSetAdapter
import app.database.DatabaseFlowSource
import app.database.MessageDao
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.database.CalendarMillisAdapter
import app.database.Message
import app.database.VeldaNor
import app.database.MessageRecord
import app.database.Conversation
import app.database.Member
import app.database.MessageLog
import app.database.TrackerLog
import java.util.GregorianCalendar

/** messaging.db through the app's own schema, query classes and message-insert transactions. */
@RunWith(RobolectricTestRunner::class)
class MessagingDatabaseTest {
    /**
     * Passing a null name gives the driver an in-memory database. Each adapter converts a
     * recipient set or a calendar column of the named table.
     */
    private val db = AppDatabase(
        AndroidSqliteDriver(AppDatabase.SchemaCallback, RuntimeEnvironment.getApplication(), null),
        Conversation.Adapter(RecipientSetAdapter()), Member.Adapter(CalendarMillisAdapter()),
        Message.Adapter(CalendarMillisAdapter(), CalendarMillisAdapter()), MessageLog.Adapter(CalendarMillisAdapter()),
        VeldaNor.Adapter(CalendarMillisAdapter()),
    )

    /**
     * The column count is derived from the text before " FROM". "SELECT localId, title, radius,
     * solved, isRead, iconId, metadataRef FROM" has 6 commas, so 7 columns are read. A `count(*)`
     * query has none and reads 1 column. Every value is fetched with `getString`, so numbers
     * compare as text such as "25".
     */
    private fun rows(sql: String): List<List<Any?>> {
        val cursor = db.messageQueries().driver.executeQuery(null, sql, 0)
        val rows = mutableListOf<List<Any?>>()
        while (cursor.next()) rows += (0 until sql.substringBefore(" FROM").count { it == ',' } + 1)
            .map { cursor.getString(it) }
        cursor.close()
        return rows
    }

    /**
     * This creates the user row that later checks read as sem id "S1", park 7 and user id 42.
     */
    private fun login() = db.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L)

    @Test
    fun schemaCreatesEveryTable() {
        // `sqlite_sequence` and `android_metadata` are created by SQLite and Android rather than
        // by the schema, so they are excluded from the count of 18.
        assertEquals(listOf(listOf("18")), rows("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('sqlite_sequence', 'android_metadata')"))
    }

    @Test
    fun userAndPeopleRoundTrip() {
        login()
        db.userDao().setRegistered(true)
        db.locationQueries().updateLocation(1.5, 2.5)
        val user = db.userQueries().currentUser().executeAsOne()
        assertEquals(listOf("S1", "Ana Lee", 7, 42, true, false, true, 1.5, 2.5),
            listOf(user.semId, user.name, user.parkId, user.userId, user.isLoggedIn, user.isPushTokenRegistered, user.isRegistered, user.latitude, user.longitude))
        val seen = GregorianCalendar(2024, 1, 2)
        db.personQueries().insertPerson("P_3_0", "Bo", "Ng", 3.0, 4.0, seen, 2)
        // The staff insert uses the same id as the person just inserted. One row remains, and it
        // carries the staff coordinates, so the second write replaces the first.
        db.staffDao().insertStaff("P_3_0", "Bo", "Ng", 5.0, 6.0, seen, 2)
        val person = db.trackerRentals().findFirst("P_3_0").executeAsOne()
        assertEquals(listOf(person), db.personQueries().selectAll().executeAsList())
        assertEquals(listOf(5.0, seen.timeInMillis), listOf(person.latitude, person.receivedLocationDate.timeInMillis))
    }

    @Test
    fun conversationAndSosRoundTrip() {
        login()
        db.conversations().insertConversation("E1", setOf("P_1_0", "R_2_0"), 1, false, true, true, "Help")
        val id = db.conversations().lastInsertedId().executeAsOne()
        db.conversations().updateName("Help!", id)
        val row = db.conversationQueries().selectByEid("E1").executeAsOne()
        assertEquals(Conversation(id, "E1", setOf("P_1_0", "R_2_0"), 1, false, true, true, "Help!"), row)
        // An SOS text joins the latest conversation that the user started.
        val tag = MessageDao(db).insertSosMessageSync("fire", "E1") as Long
        val last = db.conversationQueries().selectAllByTypeWithLastMessage().executeAsOne()
        assertEquals(listOf(id, tag, "fire"), listOf(last.id, last.lastLocalId, last.content))
        // The SOS row's sender names come from this person row, matched on the sender id "P_1_0".
        db.personQueries().insertPerson("P_1_0", "Ana", "Lee", 0.0, 0.0, GregorianCalendar(), 2)
        val sos = db.sosQueries().selectByEid("E1", MessageRecordFactory).executeAsList().single() as MessageRecord
        assertEquals(listOf(tag, "fire", true, 1, 0, "Ana", "Lee", setOf("P_1_0", "R_2_0")),
            listOf(sos.messageId, sos.content, sos.isMe, sos.type, sos.transmissionType, sos.senderFirstName, sos.senderLastName, sos.recipient))
        val event = db.database().eventById(tag).executeAsOne()
        // The event records message type 1, the sender, the park id from the login row and the
        // conversation the SOS joined.
        assertEquals(listOf(1, "P_1_0", 7, id), listOf(event.type, event.senderId, event.parkId, event.conversationId))
    }

    @Test
    fun alertObservationAndAckRoundTrip() {
        login()
        db.metadataDao().insertImage("tree", "http://icons/tree.png")
        val iconId = db.metadataDao().latestImageId().executeAsOne()
        db.metadataDao().insertMetadata(9, 3, 7, "Fire", "Fire zone", iconId)
        // Looking up metadata ref 9 returns the icon inserted just before it.
        assertEquals(iconId, db.messageQueries().selectMetadataIconId(21, 1, 9).executeAsOne())
        val dao = MessageDao(db)
        val alert = dao.insertMessageWithAlertSync("Fire", "north", listOf("R_2_0"), "{}", 25.0, 9L)
        // The radius reads back as "25", solved as "0" and isRead as "1", and the alert keeps the
        // icon and metadata ref from the metadata row.
        assertEquals(listOf(listOf(alert.toString(), "Fire", "25", "0", "1", iconId.toString(), "9")),
            rows("SELECT localId, title, radius, solved, isRead, iconId, metadataRef FROM AlertMessage"))
        val observation = dao.insertObservationSync(4, "12", "Bird", 2, "two birds", listOf("/a.jpg", "/b.jpg"))
        // Each picture path becomes its own `MessagePicture` row pointing back at the
        // observation's local id.
        assertEquals(listOf(listOf("/a.jpg", observation.toString()), listOf("/b.jpg", observation.toString())),
            rows("SELECT absolutePath, messageId FROM MessagePicture"))
        val ack = dao.insertMessageAndSetAckInactiveSync(6, observation as Long, "E9")
        assertEquals(listOf(listOf(ack.toString(), "E9", observation.toString())), rows("SELECT localId, customEid, ref FROM AckMessage"))
    }

    @Test
    fun trackerRentalTrackerLogAndMessageLogRoundTrip() {
        db.rentals().insertDefault()
        db.trackerRentals().updateIridium(imei = "IMEI1", iridium = "SSID1")
        db.rentals().updateActivated(activated = true)
        val rental = db.rentals().selectAll().executeAsOne()
        assertEquals(listOf("SSID1", "IMEI1", true), listOf(rental.iridiumSSID, rental.iridiumIMEI, rental.isRock7activated))
        val at = GregorianCalendar(2024, 5, 6)
        db.database().updateStatus(at, 3, 77L)
        assertEquals(listOf(TrackerLog(1, at, 3, 77)), db.trackerDao().observeTrackers().executeAsList())
        // The argument order of `insertLog` differs from the `MessageLog` constructor order, so
        // the same values sit in different positions in the expected row.
        db.messageQueries().insertLog(true, 2, false, at, "hello", 36)
        assertEquals(MessageLog(1, true, false, at, 2, 36, "hello"), db.messageQueries().selectAll().executeAsOne())
    }

    @Test
    fun currentUserFlowEmitsAgainAfterInsert() = runBlocking {
        // The deferred completes on the first emission, so `login()` runs only after the flow has
        // been collected once. `take(2)` then waits for exactly one more value: null before the
        // login and "S1" after it.
        val first = CompletableDeferred<Unit>()
        val values = async { DatabaseFlowSource(db).createFlow().onEach { first.complete(Unit) }.take(2).toList() }
        first.await()
        login()
        assertEquals(listOf(null, "S1"), withTimeout(5000) { values.await() }.map { it?.semId })
    }
}
