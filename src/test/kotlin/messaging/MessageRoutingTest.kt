package messaging

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.App
import app.json.MessagePackMapper
import app.repository.MessageRepository
import app.repository.SaveSosMessage
import com.google.firebase.messaging.RemoteMessage
import com.melretia.sensa.service.MyFirebaseMessagingService
import com.melretia.sensa.service.RockstarService
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.MessageDTO
import device.DeviceManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import servers.Json
import servers.StandIns
import uk.rock7.connect.enums.R7MessageStatus
import json.MsgPack
import java.io.File
import java.time.Duration

/** Pushed and outgoing messages through the app's component, the stand-in SEM and the stand-in tracker. */
@RunWith(RobolectricTestRunner::class)
class MessageRoutingTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.component.also { StandIns.start() }
    private val db = component.messagingDatabase.get().also { it.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L) }
    private val router = component.router.get()
    private val semMessages = File(StandIns.storeDir, "sem/messages")

    @After
    fun tearDown() {
        // These statics outlive the test instance, so they are reset by hand.
        DeviceManager.application = null
        DeviceManager.handler = null
        DeviceManager.sharedInstance = null
    }

    /**
     * Saves an SOS through the repository use case and returns its local id as text, which the
     * router and `status` take.
     */
    private fun saveSos(text: String) = runBlocking { SaveSosMessage(component.instanceOf(MessageRepository::class.java), text, null)().payload as String }
    private fun status(id: String) = db.messageQueries().eventById(id.toLong()).executeAsOne().transmissionType
    /**
     * `list()` returns null while the directory does not exist yet, which counts as zero sent
     * messages.
     */
    private fun sentCount() = semMessages.list()?.size ?: 0
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * A null active network makes the phone look offline to the code under test.
     */
    private fun offline() = shadowOf(connectivity).setActiveNetworkInfo(null)
    /**
     * Files are ordered by the number formed from their digits. A name with digits 12 therefore
     * beats one with digits 9, where plain text order would put 9 last.
     */
    private fun lastSent() = semMessages.listFiles()!!.maxBy { it.name.filter(Char::isDigit).toInt() }
        .let { MessagePackMapper.mapper.readValue(it, MessageDTO::class.java) }

    /** Runs the main looper and waits until [done] holds. */
    private fun await(done: () -> Boolean) {
        // Each round advances the main looper by 100 ms and sleeps 20 ms of real time, for at most
        // 250 rounds. The final assertion fails the test if the condition never held.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun pushedSosIsStoredNotifiedAndAcknowledgedToSem() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val before = sentCount()
        // A pushed type-1 message with event id "EV-9" from sender "R5".
        val push = MsgPack.pack(MessageDTO(1, 77L, listOf("EV-9"), "2026-12-16T10:00:00Z", "R5", "Need water"))
        service.onMessageReceived(RemoteMessage.Builder("sem").addData("msg", push).build())

        // The conversation created for the push lists both the user's sem id and the sender.
        assertEquals(setOf("S1", "R5"), db.conversationQueries().selectByEid("EV-9").executeAsOne().recipient)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("SOS", shadowOf(notification).contentTitle)
        // Background work must both post one new message to SEM and leave nothing pending.
        await { sentCount() == before + 1 && db.dao().getPendingMessages().executeAsList().isEmpty() }
        assertEquals(5, lastSent().mty)
        assertEquals(-1, db.messageQueries().selectAll().executeAsList().single().transmissionType)

        // A returned tracker (its imei, no ssid) is told as returned.
        val returned = MessageDTO(35, 78L, listOf("T_1_2"), "2026-12-16T10:05:00Z", "P_3_0", "", null, DataProperty(ssid = "", imei = "300234010"))
        service.onMessageReceived(RemoteMessage.Builder("sem").addData("msg", MsgPack.pack(returned)).build())
        val rental = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map { shadowOf(it) }.single { it.contentTitle == "Rental Iridium" }
        assertEquals("Tracker returned", rental.contentText)
    }

    @Test
    fun savedSosIsSentToSemAndPendingOnesAreRetried() = runBlocking {
        val id = saveSos("Help")
        val before = sentCount()
        router.sendMessage(1, id)
        // Sent by mobile (4), or by wifi (3) below.
        assertEquals(4, status(id))
        assertEquals(before + 1, sentCount())

        // Offline with no tracker: the message stays pending until the retry finds the phone online.
        offline()
        val lost = saveSos("Lost")
        router.sendMessage(1, lost)
        // With no network and no tracker, the router leaves the message pending instead of sending
        // it.
        assertEquals(listOf(lost), db.dao().getPendingMessages().executeAsList().map { "${it.id}" })
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Once a wifi network is active, the retry sends the pending message and marks it with
        // status 3.
        component.messageRetryTask.get().retryPending()
        assertEquals(3, status(lost))
        assertEquals(before + 2, sentCount())

        // Cancelled while it runs, the retry loop ends.
        val retry = component.messageRetryTask.get()
        // The loop is launched in the retry task's own scope. It is cancelled only after `running`
        // is true, and `join` must finish within 5 s.
        val loop = retry.scope.launch { retry.start() }
        await { retry.running }
        loop.cancel()
        withTimeout(5000) { loop.join() }
    }

    @Test
    fun trackerCarriesOfflineMessagesReportsStatusAndRegistersItsToken() = runBlocking {
        // The rental row holds the imei and the RockSTAR name the service is started with.
        db.trackerRentals().insertDefault()
        db.trackerRentals().updateIridium("300234010", null)
        db.trackerRentals().updateRockstar("RockSTAR 7", "300234010")
        val intent = Intent(app, RockstarService::class.java).putExtra("macAddress", "00:11:22:33:44:55").putExtra("rockstarName", "RockSTAR 7")
        val service = Robolectric.buildService(RockstarService::class.java, intent).create().startCommand(0, 1)
        val tracker = component.renviVo.get()
        // The tracker is linked once its connect state reports `linked`, and it reports the MAC
        // address from the intent.
        await { tracker.connectState().value?.linked == true }
        assertEquals("00:11:22:33:44:55", tracker.connectState().value!!.mac)

        // Offline, the SOS goes out through the tracker instead of SEM, so the SEM file count must
        // not change.
        offline()
        val id = saveSos("By satellite")
        val before = sentCount()
        router.sendMessage(1, id)
        // Waits for four tracker log rows, one per status in the set checked below, each tied to
        // the message id.
        await { db.trackerDao().observeTrackers().executeAsList().size == 4 }
        val carried = MessagePackMapper.mapper.readValue(DeviceManager.sharedInstance.transmitted.single(), MessageDTO::class.java)
        assertEquals("By satellite", carried.msg)
        assertEquals(before, sentCount())
        val log = db.trackerDao().observeTrackers().executeAsList()
        assertEquals(listOf(R7MessageStatus.R7MessageStatusReceivedByDevice, R7MessageStatus.R7MessageStatusQueuedForTransmission,
            R7MessageStatus.R7MessageStatusTransmitting, R7MessageStatus.R7MessageStatusTransmitted).map { it.ordinal }.toSet(),
            log.map { it.status }.toSet())
        assertTrue(log.all { "${it.rockstarId}" == id })
        assertTrue(status(id) in setOf(5, 6, 9, 10))

        DeviceManager.sharedInstance.requestActivation()
        await { db.trackerRentals().selectAll().executeAsOne().satTrackerRegisteredToSEM }
        assertTrue(tracker.activationState.value!!.activated)
        @Suppress("UNCHECKED_CAST")
        val token = (Json.read(File(StandIns.storeDir, "sem/sat-tokens.json").readText()) as List<Map<*, *>>).last()
        assertEquals(listOf("SAT", "RockSTAR 7"), listOf(token["sort"], token["serial"]))
        service.destroy()
        // `ServiceController.destroy()` returns the controller, so an explicit `Unit` keeps the
        // test's return type `Unit`.
        Unit
    }
}
