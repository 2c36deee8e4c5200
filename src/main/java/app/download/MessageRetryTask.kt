/*
 * Resends queued messages returned by a pending-messages query. start hands control to
 * StartRetryJob, which runs in the caller's coroutine and calls retryPending every thirty seconds
 * until running is false or the coroutine is cancelled. retryPending reads one snapshot of the
 * query through SQLDelight's flow and sends each message's type and id through MessageSender.
 */
package app.download

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import app.messaging.sender.MessageSender
import app.model.QueuedMessage
import app.repository.MessageRepository
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.asCoroutineDispatcher
import timber.log.Timber

class MessageRetryTask(
    private val repository: MessageRepository,
    private val sender: MessageSender
) {
    /**
     * StartRetryJob sets this to true. Setting it to false ends the loop once the current pass
     * finishes.
     */
    var running = false

    val job = SupervisorJob()
    private val service = Executors.newSingleThreadExecutor()

    val scope = CoroutineScope(service.asCoroutineDispatcher() + job)

    private val timeout = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)

    suspend fun start() = StartRetryJob(this).run()

    suspend fun retryPending() {
        // first() collects only the current query result, then stops listening for changes.
        val rows = this.repository.messageDao.database.dao().getPendingMessages().asFlow().mapToList()

        // Waits for the result of the pending messages query
        val messages: List<QueuedMessage> = rows.first()

        Timber.d("Retry > message in queue : ${messages.size}")
        messages.forEach {
            // The numeric id is sent as a string.
            this.sender.sendMessage(it.type, "" + it.id)
        }
    }
}
