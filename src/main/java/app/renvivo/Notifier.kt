/*
 * Posts a high-importance Android notification for the given id, title and text; show and
 * showNotification do the same thing. On Android 8.0 and later, the channel is registered before
 * each post. events is a shared flow that callers can emit to and collect from.
 */
package app.renvivo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.melretia.sensa.tma.R
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's notifier: posts Android notifications on the channel "TMA" and tells [events] each
 * title and text shown by the message handlers.
 */
class Notifier(private val context: Context) {
    /**
     * With no replay, values emitted while nobody collects are dropped; tryEmit only fails once 16
     * values wait for slow collectors.
     */
    val events = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 16)

    fun show(id: Int, title: String, text: String) = showNotification(id, title, text)

    fun showNotification(id: Int, title: String, text: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8.0. Registering the same id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("TMA", "TMA", NotificationManager.IMPORTANCE_HIGH))
        }
        // Posting again with the same id replaces the earlier notification. Auto-cancel removes
        // the notification when it is tapped.
        manager.notify(id, NotificationCompat.Builder(context, "TMA")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build())
    }
}
