/*
 * Robolectric tests for the protect tab of MainActivity: tab badges and an alert's detail, the SOS
 * chat with its map and conversation list, creating an alert with a drawn area, and an observation
 * with pictures and its chat. Incoming pushes are fed in by calling
 * MyFirebaseMessagingService.onMessageReceived directly. Outgoing messages are checked as
 * MessagePack files appearing in StandIns.storeDir/sem/messages. The activity is built lazily, so
 * each test seeds the database before first touching it; the helpers then navigate the main and
 * the nested protect navigation hosts and wait for fragments that have views, through await, which
 * advances the main looper and polls.
 */
package com.melretia.sensa.ui.protect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.App
import app.data.remote.SecApi
import app.database.MessageDao
import app.json.MessagePackMapper
import app.sos.MessageAdapter
import app.sync.loadAndInsertPark
import com.google.firebase.messaging.RemoteMessage
import com.melretia.sensa.service.MyFirebaseMessagingService
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.common.FullScreenPicturePagerFragment
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import com.melretia.sensa.ui.protect.alert.create.CreateGeometryFragment
import com.melretia.sensa.ui.protect.alert.detail.AlertDetailFragment
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment
import com.melretia.sensa.ui.protect.sos.SosFragment
import com.melretia.sensamessaging.format.dto.GeoProperty
import com.melretia.sensamessaging.format.dto.MessageDTO
import com.melretia.sensa.ui.protect.sos.list.ConversationAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servers.StandIns
import json.MsgPack
import java.io.File
import java.time.Duration
import java.util.GregorianCalendar

/** The protect tab's screens in the main activity, over the messaging database and the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class ProtectTabTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * StandIns.start() is chained on the component lookup, so it runs before the database field
     * below is initialized.
     */
    private val component = app.component.also { StandIns.start() }
    private val db = component.messagingDatabase.get().also { it.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L) }
    private val semMessages = File(StandIns.storeDir, "sem/messages")
    /**
     * Lazy, so rows a test inserts or pushes before first using activity are already there when
     * MainActivity is built.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** Runs the main looper until [done] holds. */
    private fun await(done: () -> Boolean) {
        // 400 rounds of 100 ms of looper time and 50 ms of real sleep give up to 40 s of looper
        // time, and at least 20 s of real time, before assertTrue fails the test.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    private fun mainHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun shown(): Fragment? = mainHost().childFragmentManager.primaryNavigationFragment
    /**
     * The cast fails unless the main host shows ProtectFragment; the nested host lives in that
     * fragment's protect_host_container.
     */
    private fun protectHost() = (shown() as ProtectFragment).childFragmentManager.findFragmentById(R.id.protect_host_container)!!
    private fun protectShown(): Fragment? = protectHost().childFragmentManager.primaryNavigationFragment
    /**
     * Reified F allows the is-check at run time; crossinline is needed because shown is called
     * inside await's lambda.
     */
    private inline fun <reified F : Fragment> awaitShown(crossinline shown: () -> Fragment?): F {
        // Waits for both the type and a created view, since a fragment can be primary before its
        // view exists.
        await { shown() is F && shown()!!.view != null }
        return shown() as F
    }
    private fun openProtectTab(tab: Int): Fragment? {
        activity.navController.navigate(R.id.action_protect)
        val tabs = awaitShown<ProtectFragment>(::shown).binding!!.tabLayout
        // The nested fragment is read right after the tab is selected, without waiting, so callers
        // that need the tab's screen wait with awaitShown.
        tabs.selectTab(tabs.getTabAt(tab))
        return protectShown()
    }
    /**
     * Casts the latest dialog; a dialog of another class throws here.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * A missing directory counts as zero sent messages.
     */
    private fun sentCount() = semMessages.list()?.size ?: 0
    /** Waits until a message of type [mty] (with text [msg] and [mimeType], if given) reaches the stand-in SEM after the first [after] ones. */
    private fun awaitSent(after: Int, mty: Int, msg: String? = null, mimeType: String? = null, also: () -> Boolean = { true }) = await {
        // also() is checked first and short-circuits, so no files are read until it holds. Files
        // are ordered by the digits in their names taken as numbers, so 10 sorts after 9, which
        // text order would reverse; every name needs a digit, or toInt throws. drop(after) skips
        // the messages counted before the action, which requires new files to sort after old ones:
        // with files 1, 2 and 10 and after = 2, only 10 is decoded.
        also() && (semMessages.listFiles() ?: emptyArray()).sortedBy { it.name.filter(Char::isDigit).toInt() }.drop(after)
            .map { MessagePackMapper.mapper.readValue(it, MessageDTO::class.java) }
            .any { it.mty == mty && (msg == null || it.msg == msg) && (mimeType == null || it.mimeType == mimeType) }
    }

    @Test
    fun badgesAndAlerts() {
        val zone = """{"type":"Point","coordinates":[36.8,-1.3]}"""
        // The insert returns an untyped value, cast to Long, the row id passed on to updateAlert.
        val alert = MessageDao(db).insertMessageWithAlertSync("Fire", "north", listOf("R_2_0"), zone, 25.0, 9L) as Long
        db.messageQueries().updateAlert(false, alert)
        push(MessageDTO(1, 77L, listOf("EV-9"), "2026-12-16T10:00:00Z", "R5", "Need water"))
        // The tabs' badges count the unread SOS messages and alerts.
        openProtectTab(1)
        val tabs = (shown() as ProtectFragment).binding!!.tabLayout
        await { tabs.getTabAt(0)!!.badge?.number == 1 && tabs.getTabAt(1)!!.badge?.number == 1 }
        // The alert list opens the alert's detail, which shows its zone and marks it read.
        val list = awaitShown<AlertListFragment>(::protectShown).binding!!.recyclerView
        await { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The detail opens in the main host, not the nested protect host, so it is awaited through
        // shown.
        val detail = awaitShown<AlertDetailFragment>(::shown)
        await { detail.binding.tvAlertDescription.text == "north" && db.alertDao().getAll().executeAsOne().isRead }
        // Exactly one map layer must exist, or single throws.
        assertEquals("#ED2121", detail.binding.mapView.getMapboxMap().getStyle().layers.values.single().fillColor)
    }

    /**
     * Each call builds a new service and delivers the packed DTO under the msg data key, on the
     * test thread.
     */
    private fun push(message: MessageDTO) = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("sem").addData("msg", MsgPack.pack(message)).build())

    @Test
    fun sosChatConversationsAndMap() {
        val sent = sentCount()
        push(MessageDTO(1, 77L, listOf("EV-9"), "2026-12-16T10:00:00Z", "R5", "Need water", GeoProperty("Point", listOf(36.8, -1.3))))
        // The push is followed by an outgoing type 5 message, which is awaited before the tab is
        // opened.
        awaitSent(sent, 5)
        // From the protect tab: the user's SOS chat lists the messages; tapping an unread one marks it read and acks it.
        activity.binding.bottomNavigationView.findViewById<View>(R.id.action_protect)!!.performClick()
        val sos = awaitShown<SosFragment>(::shown)
        val list = sos.binding!!.recyclerView
        await { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.layoutMessage)!!.performClick()
        // The baseline stays at the count taken before the push, so earlier files count here too;
        // each awaitSent below tells its message apart by type and text.
        awaitSent(sent, 6) { db.messageQueries().countSosMessages().executeAsOne() == 0L }
        // A one-character text only shows the toast; a two-character one is saved and sent.
        sos.binding!!.messageInput.setText("x")
        sos.binding!!.button.performClick()
        await { ShadowToast.getLatestToast() != null }
        sos.binding!!.messageInput.setText("ok")
        sos.binding!!.button.performClick()
        // The earlier baseline is reused, and the text "ok" makes this match only the new message.
        awaitSent(sent, 1, "ok")
        // A message's location opens the map with its marker.
        val adapter = list.adapter as MessageAdapter
        // The listener is invoked directly with the adapter item instead of through a tap on the
        // row.
        adapter.locationClickListener(adapter.items.first { it.body == "Need water" })
        val marker = awaitShown<ProtectMapFragment>(::shown).annotationManager!!.annotations.single()
        // GeoJSON puts longitude first, so the pushed [36.8, -1.3] becomes longitude 36.8 and
        // latitude -1.3.
        assertEquals(listOf(36.8, -1.3, "Need water"), listOf(marker.point!!.longitude(), marker.point!!.latitude(), marker.textField))
        // Other flavours: the conversation list opens the SOS chat of the conversation tapped.
        openProtectTab(0)
        protectHost().findNavController().navigate(R.id.sos_conversation_list_fragment)
        val conversations = awaitShown<Fragment>(::protectShown).requireView().findViewById<RecyclerView>(R.id.rvConversations)!!
        await { conversations.childCount == 2 }
        // The child index is the EV-9 conversation's position in the adapter's list, which assumes
        // both rows are laid out in list order.
        conversations.getChildAt((conversations.adapter as ConversationAdapter).currentList.indexOfFirst { it.eid == "EV-9" }).performClick()
        await { shown() is SosFragment && shown() != sos }
        val chat = (shown() as SosFragment).binding!!.recyclerView
        // The opened chat lists only the pushed message, not the "ok" sent from the first chat.
        await { (chat.adapter as MessageAdapter).items.map { it.body } == listOf("Need water") }
    }

    @Test
    fun createAlertWithDrawnArea() {
        db.personQueries().insertPerson("P_4_0", "Eva", "Moss", 0.0, 0.0, GregorianCalendar(), 0)
        db.personQueries().insertPerson("P_3_0", "Bo", "Ng", 0.0, 0.0, GregorianCalendar(), 2)
        db.messageQueries().insertMetadata(5, 2, 7, "Fire", "", null)
        // Seca's screen, navigated to: type, recipients, a circle drawn on the map, then sent.
        activity.navController.navigate(R.id.alert_create_fragment)
        var form = awaitShown<CreateAlertFragment>(::shown)
        // Waits for the view model to load staff before the recipient dialogs are used.
        await { form.viewModel.alertStateFlow.value.staffs.isNotEmpty() }
        form.binding!!.btAlertType.performClick()
        await { dialog().isShowing }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        for (button in listOf(form.binding!!.btAlertRecipientVisitor, form.binding!!.btAlertRecipientStaff)) {
            button.performClick()
            await { dialog().isShowing }
            // Picks the first row of each recipient dialog before confirming.
            dialog().listView.performItemClick(null, 0, 0)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        await { form.binding!!.staffsText.text.endsWith("Bo Ng") }
        // Each label reads "label : value"; the part after the separator is compared, and a text
        // without the separator throws on [1].
        assertEquals(listOf("Fire", "Eva Moss"), listOf(form.binding!!.alertTypeText, form.binding!!.visitorsText).map { it.text.split(" : ")[1] })
        // The area: a polygon's points (its ring closed), or after clearing, a circle's centre and a point on its edge.
        fun drawArea(size: Int, polygon: Boolean, vararg presses: Float): List<Double> {
            form.binding!!.btCreateArea.performClick()
            val geometry = awaitShown<CreateGeometryFragment>(::shown).binding
            if (polygon) geometry.rbPolygon.performClick()
            presses.forEach { geometry.mapView.performLongClick(it, 0f) }
            if (!polygon) geometry.btClearGeometry.performClick().also { presses.forEach { geometry.mapView.performLongClick(it, it) } }
            geometry.btCreateGeometry.performClick()
            // Reassigned to the form shown after returning, so later reads do not use the earlier
            // reference.
            form = awaitShown(::shown)
            await { form.viewModel.alertStateFlow.value.geometry.size == size && form.binding!!.geometryContainer.isShown }
            return form.viewModel.alertStateFlow.value.geometry
        }
        drawArea(8, true, 0f, 100f, 200f).let { assertEquals(it.take(2), it.takeLast(2)) }
        assertTrue(drawArea(3, false, 0f, 100f)[2] > 0)
        form.binding!!.titleInput.setText("Fire")
        form.binding!!.descriptionInput.setText("north ridge")
        val sent = sentCount()
        form.binding!!.btSendAlert.performClick()
        // The alert carries the chosen type's reference (Fire, 5).
        awaitSent(sent, 21, mimeType = "Fire::5") { shown() !is CreateAlertFragment }
        val saved = db.alertDao().getAll().executeAsOne()
        assertEquals(listOf("Fire", "north ridge"), listOf(saved.title, saved.description))
    }

    @Test
    fun observationPicturesAndChat() {
        db.messageQueries().insertMetadata(9, 14, 7, "Poaching", "", null)
        // Blocking on the IO dispatcher loads the park before the tab opens, so the category lists
        // have data.
        runBlocking(Dispatchers.IO) { component.instanceOf(SecApi::class.java).loadAndInsertPark(component.parkDatabase.get(), 7, 3) }
        // The observation form: category (a species of the park), quantity, description and pictures, then sent.
        val form = openProtectTab(2).let { awaitShown<EcosystemFragment>(::protectShown) }
        val binding = form.binding!!
        // Both category lists, keys 0 and 1, must be non-empty before the spinner is used.
        await { form.viewModel.loadedCategories.value?.let { it.get(0)?.isNotEmpty() == true && it.get(1)?.isNotEmpty() == true } == true }
        repeat(2) {
            binding.ivTakePicture.performClick()
            // The capture intent is only recorded; receiveResult hands a 4×4 bitmap back under the
            // data extra, the way an IMAGE_CAPTURE thumbnail is returned.
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.action)
            val data = Bundle().apply { putParcelable("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtras(data))
        }
        binding.spCategory.performClick()
        dialog().listView.performItemClick(null, 1, 1)
        binding.spQuantity.performClick()
        // pickers walks the dialog's whole view tree, and single requires exactly one NumberPicker
        // in it.
        dialog().window!!.decorView.pickers().single().value = 3
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the confirmed dialog update the spinner texts before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        binding.etObservationDescription.setText("two snares")
        assertEquals(listOf("Lion", "3", 2), listOf(binding.spCategory.text, binding.spQuantity.text, binding.pictureContainer.childCount))
        val sent = sentCount()
        binding.ivSendObservation.performClick()
        // also() waits until the category text is back to its prompt, that is, until the form has
        // reset after sending.
        awaitSent(sent, 16, "two snares", "Lion") { binding.spCategory.text == form.getString(R.string.what_seen_heard) }
        // Saved with the species' reference, its park-info id.
        val refs = db.messageQueries().driver.executeQuery(null, "SELECT ref FROM ObservationMessage", 0)
            .use { cursor -> generateSequence { if (cursor.next()) cursor.getLong(0) else null }.toList() }
        assertEquals(listOf(101L), refs)
        // Cancel clears the form.
        binding.etObservationDescription.setText("gone")
        binding.ivCancelObservation.performClick()
        assertEquals("", binding.etObservationDescription.text.toString())

        // A saved picture opens the full-screen pages, one dot per picture.
        await { binding.rvSavedObservation.adapter!!.itemCount == 2 && binding.rvSavedObservation.childCount > 0 }
        binding.rvSavedObservation.getChildAt(0).performClick()
        // The pager is searched among all of the main host's fragments, not only the primary one.
        await { mainHost().childFragmentManager.fragments.any { it is FullScreenPicturePagerFragment && it.view != null } }
        val pictures = mainHost().childFragmentManager.fragments.filterIsInstance<FullScreenPicturePagerFragment>().single().requireView()
        val dots = pictures.findViewById<ViewGroup>(R.id.viewPagerIndicatorContainer)!!
        pictures.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // After switching to page 1, only the second dot is selected.
        assertEquals(listOf(false, true), dots.children.map { it.isSelected }.toList())

        // Navigated to: the observation's chat marks an unread message read and sends a message.
        activity.navController.popBackStack()
        val observation = MessageDao(db).insertObservationSync(4, "12", "Bird", 2, "two birds", listOf()) as Long
        db.conversationQueries().updateEid("EV-12", observation)
        val now = GregorianCalendar()
        db.messageQueries().insertEvent(33, "R5", 7, 0, now, now, 0.0, 0.0, null, observation, 88L)
        // lastInsertRowId reads the event row just inserted, so this call must directly follow
        // insertEvent.
        db.messageQueries().insertText(db.messageQueries().lastInsertRowId().executeAsOne(), false, "Seen it?", true, false)
        activity.navController.navigate(R.id.chat_observation_fragment, bundleOf("conversationId" to observation))
        val chat = awaitShown<ChatObservationFragment>(::shown).binding!!
        await { chat.recyclerView.childCount == 1 }
        // A new baseline, so the type 6 and type 33 matches below consider only files written
        // after this point.
        val acked = sentCount()
        chat.recyclerView.getChildAt(0).findViewById<View>(R.id.readContainer)!!.performClick()
        awaitSent(acked, 6) { db.chatDao().getObservationChatMessages(observation).executeAsOne().isRead }
        (chat.primaryView as EditText).setText("on my way")
        chat.button.performClick()
        awaitSent(acked, 33, "on my way") { chat.recyclerView.childCount == 2 }
    }

    /**
     * Depth-first: a NumberPicker yields itself, a ViewGroup yields its descendants' pickers, and
     * any other view yields nothing.
     */
    private fun View.pickers(): List<NumberPicker> =
        if (this is NumberPicker) listOf(this) else (this as? ViewGroup)?.children?.toList()?.flatMap { it.pickers() } ?: emptyList()
}
