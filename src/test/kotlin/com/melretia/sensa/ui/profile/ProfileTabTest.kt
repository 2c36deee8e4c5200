/*
 * Robolectric tests that build MainActivity on the profile tab and drive the profile screen and
 * each screen its entries open, checking what each shows and what it writes or starts. JUnit makes
 * a new instance for every test, so the field initializers run again each time in declaration
 * order: StandIns.start() and the trip row come before the activity is built, and then the profile
 * tab is selected. Background work is waited for with await, which advances the main looper's
 * clock and polls a condition, while shown and open read and change the fragment in the navigation
 * host. tearDown clears DeviceManager's static fields after every test.
 */
package com.melretia.sensa.ui.profile

import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.App
import app.repository.MessageRepository
import app.repository.SaveSosMessage
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import com.melretia.sensa.ui.profile.qrcode.QrCodeFragment
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import com.melretia.sensa.ui.profile.setting.SettingFragment
import com.melretia.sensa.ui.profile.trackerdebug.TrackerDebugFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import device.DeviceManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.StandIns
import java.io.File
import java.time.Duration
import java.util.GregorianCalendar

/** The profile tab in the main screen, each entry's screen and its work. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Runs before the activity below is built, so MainActivity starts over a database that already
     * holds the trip row whose first and last names the first test expects on the profile screen.
     */
    private val db = app.component.messagingDatabase.get().also {
        StandIns.start()
        it.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L)
    }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Selecting the profile item and idling the main looper makes the profile fragment the primary
     * navigation fragment before any test body runs.
     */
    private val nav = activity.navController.also {
        activity.binding.bottomNavigationView.selectedItemId = R.id.action_profile
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls done up to 250 times: each round advances the main looper's clock by 100 ms, running
     * due tasks, then sleeps 20 ms of real time for work on other threads. That gives about 25 s
     * of looper time, and if done never holds, the final assertTrue fails the test.
     */
    private fun await(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Throws on !! when the host has no primary navigation fragment, and on the cast if the
     * container does not hold a NavHostFragment.
     */
    private fun shown(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Taps [entry] on the profile screen and returns the screen it opened. */
    private fun <T : Fragment> open(entry: Int): T {
        shown().requireView().find<View>(entry).performClick()
        // Idling lets the fragment transaction queued by the click finish, so shown returns the
        // new screen rather than the profile.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast is unchecked, so a wrong T is not caught here but where the caller uses the
        // result as T.
        @Suppress("UNCHECKED_CAST")
        return shown() as T
    }

    /**
     * The !! turns a missing id into a NullPointerException at the lookup itself.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * A missing directory gives an empty set; tests take this set before and after an action and
     * diff the two to find the single new report file.
     */
    private fun reports() = File(StandIns.storeDir, "sec/reports/42").listFiles().orEmpty().toSet()

    @Test
    fun profileShowsUserOpensEachScreenAndLogsOut() {
        val profile = shown() as ProfileFragment
        // The name is filled in asynchronously, hence the wait; the details line then adds the
        // trip's first id in parentheses.
        await { profile.binding.nameText.text.toString() == "Ana Lee" }
        assertEquals("Ana Lee ( S1 )", profile.binding.detailsText.text.toString())
        mapOf(
            R.id.qrCode to QrCodeFragment::class, R.id.tvSettings to SettingFragment::class,
            R.id.tvMessageDebug to MessageDebugFragment::class, R.id.tvTrackerDebug to TrackerDebugFragment::class,
            R.id.tvSatConnect to RockstarConnectFragment::class,
        ).forEach { (entry, screen) ->
            assertEquals(screen, open<Fragment>(entry)::class)
            // Going back to the profile before the next entry is required, because open taps the
            // entry on whatever screen is shown.
            nav.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }

        (shown() as ProfileFragment).binding.tvLogout.performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // it with nextStartedActivity.
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(null, db.userDao().currentUser().executeAsOneOrNull())
    }

    @Test
    fun qrCodeScreenShowsTheStoredImageAndScans() {
        val file = File(app.filesDir, "qr.png").apply {
            // An 8×8 PNG written to filesDir gives the QR screen a real image file, whose path is
            // then stored through qrCodeDao.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        db.qrCodeDao().insert(file.absolutePath)
        val fragment = open<QrCodeFragment>(R.id.qrCode)
        val image = fragment.requireView().find<android.widget.ImageView>(R.id.ivQrCode)
        await { image.drawable != null }

        fragment.requireView().find<View>(R.id.btScanQrCode).performClick()
        // Robolectric only records the started intent; this reads the one the scan button started
        // for a result.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)
    }

    @Test
    fun settingsShowRegistrationAndSwitchFakeLocation() {
        // Set before the screen opens, so its first read already sees the push flag.
        db.userDao().setPushRegistered(true)
        val view = open<SettingFragment>(R.id.tvSettings).requireView()
        await { view.find<View>(R.id.ivUserRegistered).isActivated && view.find<View>(R.id.ivPushToken).isActivated }

        view.find<SwitchCompat>(R.id.swFakeLocation).isChecked = true
        // The switch change reaches the current user row asynchronously, so the flag is polled.
        await { db.userDao().currentUser().executeAsOne().isFakeLocationEnabled }
    }

    @Test
    fun messageDebugListsTheLogAndSendsTheReport() {
        db.messageQueries().insertLog(true, 8, false, GregorianCalendar(), "{}", 1)
        db.messageQueries().insertLog(false, 9, true, GregorianCalendar(), "{}", 5)
        val fragment = open<MessageDebugFragment>(R.id.tvMessageDebug)
        val list = fragment.requireView().find<RecyclerView>(R.id.recyclerView)
        await { list.adapter!!.itemCount == 2 }
        // measure(0, 0) passes unspecified specs, and layout into a 1000×2000 box makes the
        // RecyclerView bind its rows so getChildAt returns them.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val statuses = (0 until list.childCount).map { list.getChildAt(it).find<TextView>(R.id.tvMessageStatus).text.toString() }
        // The statuses are expected in insertion order: the first insertLog row's status comes
        // first.
        assertEquals(listOf("Status : IS_TRANSMITTING_TO_SAT", "Status : MESSAGE_TOO_LONG"), statuses)

        val before = reports()
        fragment.requireView().find<View>(R.id.fab).performClick()
        await { (reports() - before).isNotEmpty() }
        val report = (reports() - before).single().readText()
        // The 9 is the second argument of the second insertLog call, so the new report must
        // contain that logged row.
        assertTrue(report, report.contains("\"transmissionType\":9"))
    }

    @Test
    fun trackerDebugListsLogsAndShowsTheMessageTypeOfARow() {
        // An SOS sent offline by the stand-in tracker: its status reports fill the log.
        val intent = Intent(app, RockstarService::class.java).putExtra("macAddress", "00:11:22:33:44:55")
        // Robolectric does not run services on its own, so the test builds one from this intent
        // and delivers create and a start command itself.
        val service = Robolectric.buildService(RockstarService::class.java, intent).create().startCommand(0, 1)
        // Polls DeviceManager's static instance; because tearDown resets it, an instance left from
        // an earlier test cannot satisfy this wait.
        await { DeviceManager.sharedInstance?.isMessagingReady == true }
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        runBlocking {
            // Invoking the use case saves an SOS and returns a result whose payload, cast to
            // String, is the id that sendMessage takes; runBlocking makes both calls finish before
            // the debug screen opens.
            val id = SaveSosMessage(app.component.instanceOf(MessageRepository::class.java), "By satellite", null)().payload as String
            app.component.router.get().sendMessage(1, id)
        }
        val fragment = open<TrackerDebugFragment>(R.id.tvTrackerDebug)
        val list = fragment.requireView().find<RecyclerView>(R.id.recyclerView)
        await { list.adapter!!.itemCount == 4 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        list.getChildAt(0).performClick()
        // Tapping the top row opens a dialog naming that row's message type.
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals("Message type : SOS", message.text.toString())
        // The service is destroyed before tearDown clears DeviceManager's fields.
        service.destroy()
    }

    @After
    fun tearDown() {
        // These static fields outlive a test in the shared JVM; clearing them keeps each test's
        // DeviceManager state its own.
        DeviceManager.application = null
        DeviceManager.handler = null
        DeviceManager.sharedInstance = null
    }
}
