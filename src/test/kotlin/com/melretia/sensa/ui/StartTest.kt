package com.melretia.sensa.ui

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.App
import app.repository.TripRepository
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

/** J1–J3: the splash, the login and the main screen's tabs, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val component = (RuntimeEnvironment.getApplication() as App).component.also { StandIns.start() }

    /** Runs the main looper until [activity] starts another activity; its class name. */
    private fun next(activity: Activity): String? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it.component!!.className }
            Thread.sleep(20)
        }
        return null
    }

    private fun login(email: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.etEmail)!!.text = email
        activity.findViewById<TextView>(R.id.btLogin)!!.performClick()
        return activity
    }

    @Test
    fun splashOpensLoginUntilATravellerWithADownloadedTripIsLoggedIn() {
        assertEquals(LoginActivity::class.java.name, next(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()))

        assertEquals(MainActivity::class.java.name, next(login("ana.lindqvist@example.org")))
        assertTrue(runBlocking { component.instanceOf(TripRepository::class.java).getTrip()!!.isDownloaded })
        assertEquals(MainActivity::class.java.name, next(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()))
    }

    @Test
    fun refusedLoginShowsTheServersMessage() {
        login("nobody@example.org")
        repeat(100) { if (ShadowDialog.getLatestDialog() == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Wrong email or password", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = mapOf(
            R.id.action_mytrip to R.id.action_mytrip,
            R.id.action_profile to R.id.action_profile,
            R.id.action_protect to R.id.sos_fragment,
            R.id.action_parkinfo to R.id.action_parkinfo,
        )
        for ((tab, destination) in tabs) {
            activity.binding.bottomNavigationView.findViewById<android.view.View>(tab)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, activity.navController.currentDestination!!.id)
        }
    }
}
