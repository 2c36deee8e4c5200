package app.download

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import app.messaging.MessageSender
import app.model.QueuedMessage
import app.repository.MessageRepository
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import tf.c0_2
import timber.log.Timber

/**
 * Resends messages still pending in the local database.
 */
class MessageRetryTask(
    private val api: MessageRepository,
    private val sender: MessageSender
) {
    /**
     * Set by StartRetryJob.run; clearing it ends the loop after the current pass.
     */
    var running = false

    private val dispatcher = c0_2.d()
    private val service = Executors.newSingleThreadExecutor()

    private val scope = CoroutineScope(service.asCoroutineDispatcher() + dispatcher)

    /**
     * 5 minutes converted to 300,000 milliseconds.
     */
    private val timeout = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)

    suspend fun basicTry() {
        val rows = this.api.localSource.database.dao().getPendingMessages().asFlow().mapToList()

        // Waits for the result of the pending messages query
        @Suppress("UNCHECKED_CAST")
        val row = suspendCoroutineUninterceptedOrReturn<Any?> { c0_2.B(rows, it) } as List<QueuedMessage>

        Timber.d("Retry > message in queue : ${row.size}")
        row.forEach {
            // The id is passed as a string; an exception here ends this pass and is logged by
            // StartRetryJob.
            this.sender.sendMessage(it.content, "" + it.id)
        }
    }
}
