/*
 * One Robolectric test walks the RockstarConnectFragment reached from the profile tab through its
 * prerequisite checks, a tracker rental written straight into the database, connecting through a
 * RockstarService the test builds itself, the log panel, a log report and disconnecting. The field
 * initializers run before the test: StandIns.start() and a trip row. await advances the main
 * looper and polls, reports lists the report files so the test can find the one it created, and
 * tearDown clears DeviceManager's static fields.
 */
package com.melretia.sensa.ui.profile

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.App
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import androidx.navigation.fragment.NavHostFragment
import device.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.time.Duration

/** The tracker screen's checks, then connecting to the simulated tracker, its logs, the log report and disconnecting. */
@RunWith(RobolectricTestRunner::class)
class RockstarConnectTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Runs before the activity is built inside the test, so the app starts with the trip row
     * already present.
     */
    private val db = app.component.messagingDatabase.get().also {
        StandIns.start()
        it.tripDao().insert("S1", "Ana", "Lee", "a@x", 7, 42, 1000L)
    }

    @After
    fun tearDown() {
        // Static state survives between tests in the same JVM; clearing it keeps a DeviceManager
        // from this test out of the next one.
        DeviceManager.application = null
        DeviceManager.handler = null
        DeviceManager.sharedInstance = null
    }

    /**
     * Up to 250 rounds of 100 ms of looper time plus 20 ms of real sleep; the closing assertTrue
     * fails the test if done never held.
     */
    private fun await(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun reports() = File(StandIns.storeDir, "sec/reports/42").listFiles().orEmpty().toSet()

    @Test
    fun checksThenConnectsShowsLogsSendsThemAndDisconnects() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigationView.selectedItemId = R.id.action_profile
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The !! fails the test at once if the profile screen has no satellite-connect entry.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.tvSatConnect)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = (host.childFragmentManager.primaryNavigationFragment as RockstarConnectFragment).binding

        // With no Bluetooth feature declared, Connect stops at a toast; enabling the feature and
        // the adapter moves it on to the rental check, which shows a dialog.
        binding.btLoginTracker.performClick()
        assertEquals(app.getString(R.string.error_no_bluetooth_feature), ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        binding.btLoginTracker.performClick()
        val notRented = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals(app.getString(R.string.rockstar_not_rented_message), notRented.text.toString())

        db.trackerRentals().insertDefault()
        // The rental's MAC is written through the driver with one bound string; the service intent
        // later must carry this same value.
        db.trackerRentals().driver.execute(null, "UPDATE TrackerRental SET rockstarMac = ?", 1) { bindString(1, "00:11:22:33:44:55") }
        db.trackerRentals().updateIridium("300234010", null)
        db.trackerRentals().updateRockstar("RockSTAR 7", "300234010")
        db.trackerRentals().updateActivated(true)
        // Both state views follow the database, so they turn on only after the rental changes
        // above are observed.
        await { binding.rentedStateView.isActivated && binding.connectedStateView.isActivated }
        assertEquals("RockSTAR 7", binding.rockstarNameText.text.toString())

        // Fine-location permission is the last precondition; with it, Connect requests
        // RockstarService.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        binding.btLoginTracker.performClick()
        await { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals("00:11:22:33:44:55", intent.getStringExtra("macAddress"))
        // Robolectric only records startService, so the test builds the service from the recorded
        // intent and sends the start command itself.
        val service = Robolectric.buildService(RockstarService::class.java, intent).create().startCommand(0, 1)
        // A second Connect replaces the first one's connection: the tracker is connected once.
        service.startCommand(0, 2)
        // The first Connect also activates the tracker, once it is connected.
        await { binding.ivBluetoothLink.isActivated && binding.ivTrackerActivated.isActivated }
        assertEquals(listOf("RockSTAR 7", "00:11:22:33:44:55"), listOf(binding.title.text.toString(), binding.trackerMac.text.toString()))
        // Connect stays disabled while a tracker is connected.
        assertFalse(binding.btLoginTracker.isEnabled)

        // The logs button toggles the panel's visibility and its own label on each tap, starting
        // from hidden.
        binding.btTrackerLogs.performClick()
        assertEquals(View.VISIBLE, binding.tvTrackerLogs.visibility)
        assertEquals(app.getString(R.string.action_hide_tracker_logs), binding.btTrackerLogs.text.toString())
        assertEquals(1, Regex("Connected to 00:11:22:33:44:55").findAll(binding.tvTrackerLogs.text).count())
        binding.btTrackerLogs.performClick()
        assertEquals(View.GONE, binding.tvTrackerLogs.visibility)
        assertEquals(app.getString(R.string.action_show_tracker_logs), binding.btTrackerLogs.text.toString())

        val before = reports()
        binding.btSendLogReport.performClick()
        // The toast appears at once, but the report file is written asynchronously, hence the wait
        // on the directory diff.
        assertEquals(app.getString(R.string.info_logs_sent), ShadowToast.getTextOfLatestToast())
        await { (reports() - before).isNotEmpty() }
        assertTrue((reports() - before).single().readText().contains("Connected to 00:11:22:33:44:55"))

        binding.btLogoutTracker.performClick()
        // Robolectric records stopService but does not destroy the service, so the test destroys
        // it; only then is Connect re-enabled and the link indicator cleared.
        assertEquals(RockstarService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        await { binding.btLoginTracker.isEnabled }
        assertFalse(binding.ivBluetoothLink.isActivated)
    }
}
