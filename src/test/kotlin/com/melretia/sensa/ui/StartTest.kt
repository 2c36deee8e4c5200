/*
 * Runs the app's start path under Robolectric against StandIns. It covers splash routing, login by
 * the email field, the main screen's start-up work, a refused login dialog and the bottom
 * navigation tabs. Waiting is done by polling: the main looper is idled in 100 ms steps with 20 ms
 * sleeps between, so work on other threads can finish.
 */
package com.melretia.sensa.ui

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.App
import app.repository.TripRepository
import com.melretia.sensa.service.GeoFencingService
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.login.LoginActivity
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
import servers.StandIns
import java.time.Duration

/** The splash, the login and the main screen's tabs, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * StandIns.start() runs as each test instance is built.
     */
    private val component = (RuntimeEnvironment.getApplication() as App).component.also { StandIns.start() }

    /** Runs the main looper until [done] holds or about a minute has passed. */
    private fun await(done: () -> Boolean) {
        // Checks before idling and returns silently on timeout, so each caller follows it with its
        // own assertion.
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The class name of the activity that [activity] starts. */
    private fun next(activity: Activity): String? {
        var started: String? = null
        // nextStartedActivity removes the intent it returns, so the class name is captured inside
        // the condition on the first non-null read.
        await { shadowOf(activity).nextStartedActivity?.component?.className.also { started = it } != null }
        return started
    }

    private fun login(email: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Only the email field is filled before the button is clicked.
        activity.findViewById<TextView>(R.id.etEmail)!!.text = email
        activity.findViewById<TextView>(R.id.btLogin)!!.performClick()
        return activity
    }

    @Test
    fun splashOpensLoginUntilATravellerWithADownloadedTripIsLoggedIn() {
        // With no user logged in, the splash routes to login.
        assertEquals(LoginActivity::class.java.name, next(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()))

        assertEquals(MainActivity::class.java.name, next(login("ana.lindqvist@example.org")))
        assertTrue(runBlocking { component.instanceOf(TripRepository::class.java).getTrip()!!.isDownloaded })
        // A second splash, now with a downloaded trip, goes to the main screen.
        assertEquals(MainActivity::class.java.name, next(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()))

        // The start-up work: SEM registration, the QR code file, the park data downloads.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val users = component.messagingDatabase.get().userQueries()
        val trips = component.instanceOf(TripRepository::class.java)
        // Waits until SEM registration, a stored QR code path and zero pending downloads all hold
        // together.
        await { users.currentUser().executeAsOne().let { it.isRegistered && it.qrCodePath != null } && runBlocking { trips.pendingCount() } == 0 }
        assertTrue(users.currentUser().executeAsOne().isRegistered)
        // Every download ends: nothing is left pending for the next start.
        assertEquals(0, runBlocking { trips.pendingCount() })
        // The inform bar must end hidden.
        await { main.binding.informBar.visibility == android.view.View.GONE }
        assertEquals(android.view.View.GONE, main.binding.informBar.visibility)
    }

    @Test
    fun refusedLoginShowsTheServersMessage() {
        login("nobody@example.org")
        await { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Wrong email or password", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun eachBottomTabOpensItsScreenAndTheSatIconAndGeofencingFollowTheirState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Stores rental rows with an Iridium id and a RockSTAR device, after which the sat icon is
        // expected to be visible.
        component.messagingDatabase.get().rentals().run { insertDefault(); updateIridium("300234", null); updateRockstar("RockSTAR A1", "300234") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With location granted, setting up the main screen starts GeoFencingService.
        assertEquals(GeoFencingService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        await { activity.binding.ivSatConnect.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, activity.binding.ivSatConnect.visibility)
        // Maps each bottom item id to the destination it should reach: protect leads to the SOS
        // fragment, and the other items lead to their own ids.
        val tabs = mapOf(
            R.id.action_mytrip to R.id.action_mytrip,
            R.id.action_profile to R.id.action_profile,
            R.id.action_protect to R.id.sos_fragment,
            R.id.action_parkinfo to R.id.action_parkinfo,
        )
        for ((tab, destination) in tabs) {
            activity.binding.bottomNavigationView.findViewById<android.view.View>(tab)!!.performClick()
            // Navigation runs on the main looper, so the looper must idle before the destination
            // is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, activity.navController.currentDestination!!.id)
        }
    }
}
