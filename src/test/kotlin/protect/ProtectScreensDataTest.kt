/*
 * Builds an AppDatabase, gives it one trip, one conversation with two recipients and two SOS
 * messages, then reads them back as the protect screens would. One message is the device's own and
 * goes in through MessageDao, and the other is received from a stored person and goes in through
 * the raw queries. The test checks the mapped rows, the unread count before and after marking, and
 * the conversation's send row.
 */
package protect

import app.database.AppDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import app.database.RecipientSetAdapter
import app.database.MessageDao
import app.database.SosMessageMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.database.CalendarMillisAdapter
import app.database.Message
import app.database.VeldaNor
import app.database.Conversation
import app.database.Member
import app.database.MessageLog
import app.database.SosConversationRow
import app.database.SosRow
import java.util.GregorianCalendar

/** The SOS reads of the protect screens: rows, unread count and the send rights that other flavours check. */
@RunWith(RobolectricTestRunner::class)
class ProtectScreensDataTest {
    /**
     * With a null name, AndroidSqliteDriver opens an in-memory database, so every test instance
     * starts empty. The adapters store Calendar columns as milliseconds and recipients as sets.
     */
    private val db = AppDatabase(
        AndroidSqliteDriver(AppDatabase.SchemaCallback, RuntimeEnvironment.getApplication(), null),
        Conversation.Adapter(RecipientSetAdapter()), Member.Adapter(CalendarMillisAdapter()),
        Message.Adapter(CalendarMillisAdapter(), CalendarMillisAdapter()), MessageLog.Adapter(CalendarMillisAdapter()),
        VeldaNor.Adapter(CalendarMillisAdapter()),
    )
    private val dao = MessageDao(db)

    init {
        // Each test starts with this single trip row.
        db.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L)
    }

    @Test
    fun sosListRowsUnreadCountAndSendRights() {
        db.conversations().insertConversation("E1", setOf("P_1_0", "P_3_0"), 1, false, true, true, "Help")
        // The new conversation's row id, which links the received event to it.
        val conversation = db.conversations().lastInsertedId().executeAsOne()
        // The result is cast to Long; any other type would throw ClassCastException.
        val own = dao.insertSosMessageSync("fire", "E1") as Long
        // This person's names give the received row's sender, "Bo Ng".
        db.personQueries().insertPerson("P_3_0", "Bo", "Ng", 3.0, 4.0, GregorianCalendar(), 2)
        val now = GregorianCalendar()
        // The last argument, 55L, is read back as the row's target, the text "55".
        db.messageQueries().insertEvent(1, "P_3_0", 7, 0, now, now, 3.0, 4.0, null, conversation, 55L)
        val received = db.messageQueries().lastInsertRowId().executeAsOne()
        db.messageQueries().insertLinkedText(received, false, "coming", true, false)

        @Suppress("UNCHECKED_CAST")
        val rows = db.sosQueries().selectByEid("E1", SosMessageMapper).executeAsList() as List<SosRow>
        // Both messages come back for E1, the own one first with alert true and the received one
        // second with alert false.
        assertEquals(listOf(own to true, received to false), rows.map { it.id to it.alert })
        assertEquals(listOf("coming", "Bo Ng", "55", false), rows[1].let { listOf(it.body, it.sender(), it.target, it.read) })

        // Only received messages count as unread, until they are marked read.
        assertEquals(1L, db.messageQueries().countSosMessages().executeAsOne())
        db.messageQueries().markSosRead(received)
        assertEquals(0L, db.messageQueries().countSosMessages().executeAsOne())

        // The recipients P_1_0 and P_3_0 come back as the numbers 1 and 3.
        assertEquals(SosConversationRow(true, setOf(1L, 3L)), db.messageQueries().selectMessageByEid("E1").executeAsOne())
    }
}
