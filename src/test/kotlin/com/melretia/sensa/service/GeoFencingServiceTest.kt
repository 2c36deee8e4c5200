/*
 * Drives GeoFencingService under Robolectric through the app's real component. A polygon alert is
 * stored, fine location is granted, and the service is created and started. Its private location
 * callback is then fed fixes directly. Notifications are filtered by the "GeoFence alert" title
 * and reduced to their text.
 */
package com.melretia.sensa.service

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import androidx.core.app.NotificationCompat
import app.App
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.database.MessageDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Started as the main screen starts it, the service notifies when a fix falls inside a stored alert's zone. */
@RunWith(RobolectricTestRunner::class)
class GeoFencingServiceTest {
    private val app = RuntimeEnvironment.getApplication() as App

    private fun alerts() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "GeoFence alert" }
        .map { it.extras.getString(NotificationCompat.EXTRA_TEXT) }

    @Test
    fun fixInsideAnAlertZoneNotifiesAndOneOutsideDoesNot() {
        // Uses the app's own MessageDao, so the service reads the same database.
        val dao = app.component.instanceOf(MessageDao::class.java)
        dao.database.tripDao().insert("T_7_5501", "Ana", "Lindqvist", "ana.lindqvist@example.org", 7, 5501, 0L)
        // The polygon is in GeoJSON order, longitude first, so the zone spans longitudes 34.8 to
        // 34.9 and latitudes -2.3 to -2.4.
        dao.insertMessageWithAlertSync("Bush fire", "north", listOf("R_7_901"),
            """{"type":"Polygon","coordinates":[[[34.8,-2.3],[34.9,-2.3],[34.9,-2.4],[34.8,-2.4],[34.8,-2.3]]]}""", null, 1L)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(GeoFencingService::class.java, Intent(app, GeoFencingService::class.java))
            .create().startCommand(0, 1).get()
        // Reads the private locationCallback by reflection, so fixes bypass the location provider.
        val callback = GeoFencingService::class.java.getDeclaredField("locationCallback")
            .apply { isAccessible = true }.get(service) as LocationCallback

        val fix = { latitude: Double, longitude: Double ->
            callback.onLocationResult(LocationResult.create(listOf(Location("fused").also { it.latitude = latitude; it.longitude = longitude })))
        }
        // Latitude -2.5 lies south of the zone; after one second no alert may be posted.
        fix(-2.5, 34.85)
        Thread.sleep(1000)
        assertEquals(emptyList<String>(), alerts())
        // Latitude -2.35 at longitude 34.85 falls inside the zone. The notification does not
        // appear synchronously, so the check polls for up to 10 s.
        fix(-2.35, 34.85)
        val end = System.currentTimeMillis() + 10_000
        while (alerts().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(listOf("Bush fire"), alerts())
    }

    @Test
    fun withoutLocationPermissionItStopsAndIsDestroyedCleanly() {
        val controller = Robolectric.buildService(GeoFencingService::class.java, Intent(app, GeoFencingService::class.java))
            .create().startCommand(0, 1)
        // Without ACCESS_FINE_LOCATION the started service stops itself, and destroy must then run
        // without throwing.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }
}
