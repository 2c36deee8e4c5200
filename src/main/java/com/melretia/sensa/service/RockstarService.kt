/*
 * Foreground service that connects to one Bluetooth device through RenviVoImpl and reports its
 * messaging state in a notification. onCreate creates a notification channel on Android O and
 * later, then enters the foreground. Each onStartCommand reads the device address and name from
 * the intent and sets up the device library if RenviVoImpl has no device manager yet. It then
 * launches a connect coroutine and a five-second polling coroutine in serviceScope. A receiver
 * stops the connection when Bluetooth turns off, and onDestroy unregisters that receiver, stops
 * RenviVoImpl and cancels every coroutine.
 */
package com.melretia.sensa.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.melretia.sensa.tma.R
import dagger.hilt.android.AndroidEntryPoint
import device.DeviceManager
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AppLogger
import app.renvivo.RenviVoImpl
import app.App

@AndroidEntryPoint
class RockstarService : Service() {

    companion object {
        /**
         * Shared across instances and set in onCreate; until then the safe call in
         * showNotification skips notify.
         */
        var notificationManager: NotificationManager? = null
    }

    /**
     * Inner so it can reach renviVoImpl. Only STATE_OFF acts, by stopping the connection, while
     * the other states are only logged. A missing extra defaults to ERROR and matches no branch.
     */
    inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        BluetoothAdapter.STATE_OFF -> renviVoImpl.stop()
                        BluetoothAdapter.STATE_TURNING_OFF -> AppLogger.logger.log("BluetoothAdapter.STATE_TURNING_OFF")
                        BluetoothAdapter.STATE_ON -> AppLogger.logger.log("BluetoothAdapter.STATE_ON")
                        BluetoothAdapter.STATE_TURNING_ON -> AppLogger.logger.log("BluetoothAdapter.STATE_TURNING_ON")
                    }
                }
            }
        }
    }

    /**
     * SupervisorJob keeps a failure in one coroutine from cancelling its sibling. Main.immediate
     * runs a launched body at once, up to its first suspension, when the caller is already on the
     * main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Inject
    lateinit var renviVoImpl: RenviVoImpl

    /**
     * Uses the same id as the foreground notification, so each status replaces that entry instead
     * of adding a second one.
     */
    private fun showNotification(title: String, text: String) {
        val mBuilder = NotificationCompat.Builder(
            this,
            "sensaRockstarChannel"
        )

        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(text)
        val notification: Notification = mBuilder.build()
        notificationManager?.notify(123456, notification)
    }

    private val bluetoothStateReceiver = BluetoothStateReceiver()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        (application as App).component.serviceComponentBuilder().inject(this)
        // Must match the channel id used in showNotification, or status notifications would target
        // a channel that was never created.
        val channelId = "sensaRockstarChannel"
        notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }

        val mBuilder = NotificationCompat.Builder(
            this,
            channelId
        )

        // Starts ongoing with an empty title and text; the device name and status arrive later
        // through showNotification.
        mBuilder.setOngoing(true)
        mBuilder.setContentTitle("")
        mBuilder.setContentText("")

        val notification: Notification = mBuilder.build()

        // Only above Q (API 30 and up) is the connected-device foreground type declared; every
        // lower level takes the plain startForeground call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                startForeground(
                    123456,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                )
            } else {
                startForeground(123456, notification)
            }
        } else {
            startForeground(123456, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(bluetoothStateReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver is only registered once a connection has been started
        }
        renviVoImpl.stop()
        // Cancelling the whole scope ends both the connect and polling coroutines, and a cancelled
        // scope accepts no new launches.
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing macAddress stops the service without connecting. rockstarName
        // may be null, and toString() then makes the notification title the text null.
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val macAddress = intent.extras?.getString("macAddress")
        val rockstarName = intent.extras?.getString("rockstarName")
        if (macAddress == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        showNotification(rockstarName.toString(), "Connecting...")
        if (renviVoImpl.deviceManager == null) {
            // One-time setup of the device library for this process
            synchronized(DeviceManager::class.java) {
                // The static application field must still be unset here; if it was already set,
                // the start command throws instead of reinitializing.
                if (DeviceManager.application != null) {
                    throw RuntimeException()
                }
                DeviceManager.application = application
                DeviceManager.handler = Handler(DeviceManager.application.mainLooper)
                DeviceManager.sharedInstance = DeviceManager()
            }
        }
        // A new start command replaces the connection and polling loop of an earlier one.
        serviceScope.coroutineContext.cancelChildren()
        // Registers the receiver and starts RenviVoImpl before connecting. Listeners are wired
        // only when no device manager exists yet, held as weak references so the device manager
        // does not keep RenviVoImpl alive. Connect runs one second later, and ready becomes true
        // only after connectDevice returns.
        serviceScope.launch {
            registerReceiver(
                bluetoothStateReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            )
            renviVoImpl.start()
            val impl = renviVoImpl
            if (impl.deviceManager == null) {
                impl.deviceManager = DeviceManager.getInstance()
                AppLogger.logger.log("setupCallbacks")
                impl.deviceManager?.connectionListener = WeakReference(impl)
                impl.deviceManager?.messageListener = WeakReference(impl)
                impl.deviceManager?.statusListener = WeakReference(impl)
                impl.deviceManager?.eventListener = WeakReference(impl)
            }
            delay(1000)
            renviVoImpl.connectDevice(macAddress, rockstarName)
            renviVoImpl.ready = true
        }
        // Periodically publishes the messaging state and notifies when it changes
        serviceScope.launch {
            if (!isActive) return@launch
            // wasReady starts false, so the first poll that sees messaging ready posts a
            // notification; after that a notification is posted only on a change. Example: polls
            // reading true, true, false post ready at 5 s, nothing at 10 s and not ready at 15 s.
            var wasReady = false
            delay(5000)
            while (true) {
                renviVoImpl.messagingState.value = renviVoImpl.isMessagingReady()
                if (wasReady && !renviVoImpl.isMessagingReady()) {
                    showNotification(rockstarName.toString(), "Messaging not ready")
                    wasReady = false
                }
                if (!wasReady && renviVoImpl.isMessagingReady()) {
                    showNotification(rockstarName.toString(), "Messaging ready")
                    wasReady = true
                }
                // The loop also ends when delay throws on a cancelled job.
                if (!isActive) {
                    break
                }
                delay(5000)
            }
        }
        // The system does not recreate the service after killing it, so a null intent is not
        // expected on restart.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task stops the service, which then runs onDestroy and drops the
        // connection.
        stopSelf()
    }
}
