/*
 * Routes each incoming message to a processor chosen by its mty, runs the processor in a
 * transaction for a logged-in current user, and then stores and sends an acknowledgement. A
 * processor result of false, a missing or logged-out user, or an exception means no
 * acknowledgement. Replayed messages are acknowledged only when their ack flag is 1.
 */
package app.messaging.receiver

import com.melretia.sensamessaging.format.dto.MessageDTO
import app.renvivo.Notifier
import app.database.AppDatabase
import logging.AppLogger
import app.messaging.outbox.MessageInserts
import app.messaging.sender.MessageSender
import kotlinx.coroutines.runBlocking
import util.FlowUtils

/**
 * When a message is received the message will be processed by message type
 * once the message has been processed an acknowledgement will be sent.
 */
internal class MessageReceiver(
    database: AppDatabase,
    notificationManager: Notifier,
    router: MessageSender
) {
    private val db: AppDatabase = database
    private val notification: Notifier = notificationManager
    private val router: MessageSender = router

    fun receive(message: MessageDTO, replay: Boolean) {

        // Example: mty 1 or 19 gives EventMessageProcessor type 2. An mty not listed gives
        // StatusMessageProcessor type 1, which returns true without writing.
        val processor = when (message.mty) {

            1, 19 -> EventMessageProcessor(db, message, notification, 2)
            9 -> StatusMessageProcessor(db, message, notification, 3)
            29 -> StatusMessageProcessor(db, message, notification, 4)

            5, 6, 20 -> {
                StatusMessageProcessor(db, message, notification, 0)
            }

            32, 35 -> RentalHandler(db, message, notification)

            33 ->
                EventMessageProcessor(db, message, notification, 1)

            36 -> StatusMessageProcessor(db, message, notification, 2)

            21, 22 ->
                EventMessageProcessor(db, message, notification, 0)

            23 -> EventMessageProcessor(db, message, notification, 3)
            else -> StatusMessageProcessor(db, message, notification, 1)
        }
        // Stays false when there is no current user, the user is logged out, or processing throws.
        var process = false
        runBlocking {
            val user = db.userDao().currentUser().executeAsOneOrNull() ?: return@runBlocking
            if (user.isLoggedIn) {
                try {
                    FlowUtils.logReceived(db, message, replay)
                    // Messages whose sid equals the user's own semId are processed but never
                    // acknowledged. If process() throws, the transaction is rolled back and the
                    // catch only logs the error.
                    process = db.database().transactionWithResult { processor.process() } && user.semId != message.sid
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
        }
        val ack = message.dta?.ack ?: 0
        // Example: a live message is acknowledged whenever processed; a replayed one with ack 0 or
        // no dta is not.
        if ((process && !replay) || (process && replay && ack == 1)) {
            val id = db.database()
                .transactionWithResult {
                    val audit = arrayListOf<String>()
                    audit.addAll(message.eid)
                    // When dta is null this test is false, so the sid is added without the "c:"
                    // prefix. Example: eid ["a","b"], sid "s", ack 0 gives "a,b,c:s".
                    if (message.dta?.ack == 0)
                        audit.add("c:" + message.sid)
                    else
                        audit.add(message.sid)
                    MessageInserts.insert(
                        db,
                        5,
                        message.mid,
                        audit.joinToString(",")
                    )
                }
            // Sends only after the insert's transaction has finished, using the returned row id.
            router.send(5, id.toString())
        }
    }
}
