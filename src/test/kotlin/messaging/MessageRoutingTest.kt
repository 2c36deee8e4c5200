package messaging

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import app.api.MessageApi
import app.database.AppDatabase
import app.json.JsonMapper
import app.messaging.receiver.MessageReceiver
import app.messaging.sender.MessageSender
import app.model.QueuedMessage
import app.network.sendStoredMessage
import app.renvivo.Notifier
import app.renvivo.RenviVoImpl
import com.melretia.sensamessaging.format.dto.MessageDTO
import com.squareup.sqldelight.android.AndroidSqliteDriver
import d5.ValueHolder
import device.DeviceManager
import jalnoto.MessageDao
import json.MessageJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import uk.rock7.connect.enums.R7MessageStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.StandIns
import tf.DelegateRef
import widgets.EventRow
import widgets.MemberEntity
import widgets.MessageRow
import widgets.PersonEntity
import widgets.ReceivedEntity
import yb.MsgPack
import java.io.File
import java.lang.ref.WeakReference
import v9.RockstarPreferences
import v9.RockstarRepository

/** Outgoing messages (SEM or tracker), their status and retry, and a pushed SOS. */
@RunWith(RobolectricTestRunner::class)
class MessageRoutingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = AppDatabase(
        AndroidSqliteDriver(AppDatabase.SchemaCallback, app, null),
        MessageRow.Factory(ValueHolder()), PersonEntity.Factory(DelegateRef()),
        EventRow.Factory(DelegateRef(), DelegateRef()), ReceivedEntity.Factory(DelegateRef()),
        MemberEntity.Factory(DelegateRef()),
    )
    private val sem = MessageApi.create()
    private val semMessages = File(StandIns.storeDir, "sem/messages")
    private val routed = mutableListOf<Pair<Int, String>>()
    private val router = object : MessageSender {
        override fun send(type: Int, id: String) = runBlocking { sendMessage(type, id) }
        override suspend fun sendMessage(content: Int, id: String) {
            routed += content to id
            sendStoredMessage(app, db, sem, content, id)
        }
    }

    @Before
    fun setUp() {
        StandIns.start()
        db.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L)
    }

    @After
    fun tearDown() {
        DeviceManager.sharedInstance = null
    }

    private fun saveSos(text: String) = MessageDao(db).insertSosMessageSync(text, null) as Long
    private fun status(id: Long) = db.messageQueries().eventById(id).executeAsOne().transmissionType
    private fun sentCount() = semMessages.list()?.size ?: 0

    @Test
    fun savedSosIsSentToSemAndMarkedSent() = runBlocking {
        val id = saveSos("Help")
        val before = sentCount()
        val sent = sendStoredMessage(app, db, sem, 1, "$id")!!
        assertEquals(1, sent.mty)
        assertEquals("Help", sent.msg)
        assertEquals(5, status(id))
        assertEquals(before + 1, sentCount())
        assertTrue(db.dao().getPendingMessages().executeAsList().isEmpty())
    }

    @Test
    fun failedSendStaysPendingUntilResent() = runBlocking {
        val id = saveSos("Lost")
        val url = System.setProperty("sensa.sem.url", "http://127.0.0.1:1/")
        val down = MessageApi.create()
        System.setProperty("sensa.sem.url", url)
        assertNull(sendStoredMessage(app, db, down, 1, "$id"))
        assertEquals(listOf(QueuedMessage(1, id)), db.dao().getPendingMessages().executeAsList())
        db.dao().getPendingMessages().executeAsList().forEach { sendStoredMessage(app, db, sem, it.content, "${it.id}") }
        assertEquals(5, status(id))
    }

    @Test
    fun offlineMessageGoesThroughTheTrackerWhichReportsItsStatus() = runBlocking {
        val id = saveSos("By satellite")
        val tracker = RenviVoImpl(router, sem, Notifier(app), RockstarRepository(RockstarPreferences(app)), db)
        DeviceManager.sharedInstance = DeviceManager().apply { statusListener = WeakReference(tracker) }
        tracker.app = DeviceManager.sharedInstance
        tracker.connectDevice("00:11:22:33:44:55")
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val before = sentCount()
        assertNotNull(sendStoredMessage(app, db, sem, 1, "$id"))
        val carried = JsonMapper.mapper.readValue(DeviceManager.sharedInstance.transmitted.single(), MessageDTO::class.java)
        assertEquals(id, carried.mid)
        assertEquals("By satellite", carried.msg)
        assertEquals(before, sentCount())
        // Each of the tracker's reports, up to "transmitted", is logged for the message.
        val log = withTimeout(5000) {
            var rows = db.trackerDao().observeTrackers().executeAsList()
            while (rows.size < 4) rows = db.trackerDao().observeTrackers().executeAsList().also { delay(20) }
            rows
        }
        assertEquals(setOf(R7MessageStatus.R7MessageStatusReceivedByDevice, R7MessageStatus.R7MessageStatusQueuedForTransmission,
            R7MessageStatus.R7MessageStatusTransmitting, R7MessageStatus.R7MessageStatusTransmitted).map { it.ordinal }.toSet(),
            log.map { it.status }.toSet())
        assertTrue(log.all { it.rockstarId == id })
        assertTrue(status(id) in setOf(5, 6, 9, 10))
    }

    @Test
    fun pushedSosStoresRowsNotifiesAndAcks() {
        val push = MsgPack.pack(MessageDTO(1, 77L, listOf("EV-9"), "2026-12-16T10:00:00Z", "R5", "Need water"))
        MessageReceiver(db, Notifier(app), router).receive(MessageJson.fromJson(push), false)

        val conversation = db.conversationQueries().selectByEid("EV-9").executeAsOne()
        assertEquals(setOf("S1", "R5"), conversation.recipient)
        assertNotNull(db.database().messageByKeyFull(77L, "EV-9", "R5").executeAsOneOrNull())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("SOS", shadowOf(notification).contentTitle)
        val (type, ackId) = routed.single()
        assertEquals(5, type)
        assertEquals("EV-9,R5", db.dao().mediaMessage(ackId.toLong()).executeAsOne().addressees)
        assertEquals(5, status(ackId.toLong()))
    }
}
