/*
 * Runs as a foreground location service that checks each location fix against alert zones stored
 * in the database and posts a notification for the first zone that contains the position. onCreate
 * injects dependencies and enters the foreground. onStartCommand checks location permission and
 * then registers locationCallback, only once per instance. Each fix launches an IO coroutine that
 * calls checkGeofences, which parses the GeoJSON geometry of every stored alert. A polygon is
 * tested with isInsideRing, and a point is tested by distance against the alert's radius.
 * onDestroy removes the location updates and cancels the coroutine scope.
 */
package com.melretia.sensa.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.melretia.sensa.data.remote.model.Geometry
import dagger.hilt.android.AndroidEntryPoint
import geo.mercator
import app.sync.GeometryJsonMapper
import app.repository.AuthRepository
import app.repository.MessageRepository
import app.renvivo.Notifier
import app.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.PI

@AndroidEntryPoint
class GeoFencingService : Service() {

  @Inject
  lateinit var sensaNotificationManager: Notifier

  @Inject
  lateinit var messageRepository: MessageRepository

  @Inject
  lateinit var authRepository: AuthRepository

  @Inject
  lateinit var geometryMapper: GeometryJsonMapper

  private var notificationManager: NotificationManager? = null
  private lateinit var fusedLocationClient: FusedLocationProviderClient
  /**
   * The same id names the notification channel and the foreground notification, so the two must
   * stay equal.
   */
  private val channelId = "sensageofencing"
  private val channelName = "Geo fencing"

  /**
   * SupervisorJob keeps one failed check from cancelling the scope, so later fixes still launch
   * their checks.
   */
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  private val locationCallback = object : LocationCallback() {
    // Location results arrive on the main looper, so the database read and parsing are moved onto
    // the IO scope.
    override fun onLocationResult(locationResult: LocationResult) {
      scope.launch {
        val user = authRepository.getUser()
        // When the user has a fake location enabled, the stored user coordinates are checked and
        // the real fix is ignored; a null user falls through to the real fix.
        if (user?.isFakeLocationEnabled == true) {
          checkGeofences(user.latitude, user.longitude)
        } else {
          val location = locationResult.lastLocation
          if (location != null) {
            checkGeofences(location.latitude, location.longitude)
          }
        }
      }
    }
  }

  private suspend fun checkGeofences(latitude: Double, longitude: Double) {
    // first() takes a single snapshot of the alert zones query and does not keep observing it.
    val messages = messageRepository.messageDao.database.alertDao().alertZones().asFlow().mapToList().first()
    for (message in messages) {
      // A null parse result matches none of the geometry cases, so it falls to else and counts as
      // outside.
      val geometry = geometryMapper.moshi
        .adapter(Geometry::class.java)
        .fromJson(message.value)

      val isInside = when (geometry) {
        is Geometry.Polygon -> isInsideRing(latitude, longitude,
            geometry.coordinates.flatten().map { Pair(it[0], it[1]) })
        is Geometry.Point -> {
          val userLocation = android.location.Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
          }
          val pointLocation = android.location.Location("").apply {
            // GeoJSON point coordinates are [lon, lat], so index 1 is the latitude.
            this.latitude = geometry.coordinates[1].toDouble()
            this.longitude = geometry.coordinates[0].toDouble()
          }
          val distance = userLocation.distanceTo(pointLocation)
          // distanceTo gives metres; a null radius becomes 0.0, which no distance is below, so the
          // point never matches. For example, a position 80 m from the point with a radius of 100
          // counts as inside.
          distance < (message.radius ?: 0.0)
        }
        else -> false
      }

      if (isInside) {
        // An alert without text still notifies, with an empty body.
        val text = message.text ?: ""
        sensaNotificationManager.showNotification(21, "GeoFence alert", text)
        return // notify once
      }
    }
  }

  companion object {
    /**
     * Even-odd ray test: each edge the ray crosses adds one to crossings, and an odd count means inside.
     * Edges start from the last vertex, so the ring closes without repeating its first point.
     */
    private fun isInsideRing(lat: Double, lon: Double, ring: List<Pair<Number, Number>>): Boolean {
      // An empty ring contains nothing; this also keeps ring.last() from throwing.
      if (ring.isEmpty()) return false
      // GeoJSON coords are [lon, lat]
      val pointLat = Math.toRadians(lat)
      val pointLon = Math.toRadians(lon)

      val lastPoint = ring.last()
      var prevLat = Math.toRadians(lastPoint.second.toDouble())
      var prevLon = Math.toRadians(lastPoint.first.toDouble())
      var crossings = 0

      for (point in ring) {
        var x = pointLon - prevLon
        if (!(x >= -PI && x < PI)) x = normalize(x, -PI, PI)
        // x is 0 and the latitudes match only when the point sits exactly on the previous vertex,
        // which counts as inside.
        if (pointLat == prevLat && x == 0.0) return true

        val vertexLat = Math.toRadians(point.second.toDouble())
        val vertexLon = Math.toRadians(point.first.toDouble())
        var y = vertexLon - prevLon
        if (!(y >= -PI && y < PI)) y = normalize(y, -PI, PI)

        // Segment cannot be crossed by the ray from the point
        val crosses = ((x >= 0.0 && x >= y) || (x < 0.0 && x < y)) || (pointLat <= -PI / 2) ||
          (prevLat <= -PI / 2) || (vertexLat <= -PI / 2) || (prevLat >= PI / 2) || (vertexLat >= PI / 2) || (y <= -PI)

        if (!crosses) {
          val d = y - x
          // Interpolates the edge's latitude at offset x; for example, with prevLat 0, vertexLat
          // 10°, y = 2 and x = 1, linearLat is 5°.
          val linearLat = (vertexLat * x + prevLat * d) / y
          // Both ends north of the equator with the point below the line means no crossing; both
          // ends south with the point on or above it means a crossing. The other cases repeat the
          // same interpolation on mercator values.
          val intersects = if (prevLat >= 0.0 && vertexLat >= 0.0 && pointLat < linearLat) {
            false
          } else if ((prevLat <= 0.0 && vertexLat <= 0.0 && pointLat >= linearLat) || pointLat >= PI / 2) {
            true
          } else {
            mercator(pointLat) >= (mercator(vertexLat) * x + mercator(prevLat) * d) / y
          }
          if (intersects) {
            crossings++
          }
        }

        prevLat = vertexLat
        prevLon = vertexLon
      }
      // An odd number of crossings means inside.
      return crossings and 1 != 0
    }

    /**
     * Wraps lon into [min, max). The extra + range makes it work for negatives, because Kotlin's %
     * keeps the dividend's sign. For example, 4.0 with min -π and max π gives 4.0 - 2π ≈ -2.2832.
     */
    private fun normalize(lon: Double, min: Double, max: Double): Double {
      val range = max - min
      return (((lon - min) % range) + range) % range + min
    }
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onCreate() {
    // Injection must come before any callback reads the lateinit fields.
    super.onCreate()
    (application as App).component.serviceComponentBuilder().inject(this)

    notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(channelId, channelName,
          NotificationManager.IMPORTANCE_HIGH)

      notificationManager?.createNotificationChannel(channel)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val builder = NotificationCompat.Builder(this, channelId)
      builder.setOngoing(true)
      builder.setContentTitle("Sensa geo Fencing")
      builder.setContentText("")
      val notification = builder.build()

      // Notification ID cannot be 0.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        // Newer Android versions take the location foreground type as a third argument; id 1 is
        // used because a foreground notification id cannot be 0.
        startForeground(1, notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
      } else {
        startForeground(1, notification)
      }
    } else {
      // Before Android O no channel exists, so an empty Notification is posted.
      startForeground(1, Notification())
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The client exists only if onStartCommand got past the permission check, so the isInitialized
    // guard avoids touching an uninitialised lateinit.
    if (::fusedLocationClient.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)
    // Cancelling the scope stops any geofence checks still running, and this instance cannot
    // launch any more.
    scope.cancel()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // A null intent makes the service stop itself.
    if (intent != null) {
      val permission = Manifest.permission.ACCESS_FINE_LOCATION
      val permission2 = Manifest.permission.ACCESS_COARSE_LOCATION

      // Either fine or coarse permission is enough; only when both are missing does the service
      // stop.
      if (ContextCompat.checkSelfPermission(this,
              permission) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
              permission2) != PackageManager.PERMISSION_GRANTED) {
        stopSelf()
        return START_NOT_STICKY
      }

      // This guard keeps repeated start commands from registering locationCallback a second time.
      if (!::fusedLocationClient.isInitialized) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Updates are requested every 60000 ms, at most every 30000 ms. The 120000 ms maximum
        // delay lets the system deliver fixes in batches.
        val interval = java.util.concurrent.TimeUnit.SECONDS.toMillis(60)
        val fastestInterval = java.util.concurrent.TimeUnit.SECONDS.toMillis(30)

        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, interval)
            .setMaxUpdateDelayMillis(
          java.util.concurrent.TimeUnit.MINUTES.toMillis(2))
            .setMinUpdateIntervalMillis(fastestInterval)
            .setWaitForAccurateLocation(true)
            .build()

        fusedLocationClient.requestLocationUpdates(
          request,
          locationCallback,
          Looper.getMainLooper()
        )
      }
    } else {
      stopSelf()
    }

    return START_NOT_STICKY
  }
}
