/*
 * Base for handlers of one received message. It holds the database, the message and the notifier,
 * and gives subclasses helpers to store a conversation and a message, look up the conversation for
 * the message's mapped eid, read the sender's tracker rental row and notify the user. Subclasses
 * implement process. Each store helper inserts a row, then reads the new row id with a separate
 * query, so the two calls belong together.
 */
package app.messaging.receiver

import app.resolve.MessageMapper
import com.melretia.sensamessaging.format.dto.MessageDTO
import app.database.AppDatabase
import app.renvivo.Notifier
import app.util.DateParser
import java.util.Date
import java.util.GregorianCalendar

abstract class MessageHandler(
    val database: AppDatabase,
    val messageReceived: MessageDTO,
    val notificationManager: Notifier,
) {
    abstract fun process(): Boolean

    /**
     * Uses the message's own mty as the conversation type.
     */
    protected fun storeConversation() =
        storeConversation(messageReceived.mty)

    /**
     * Stores a conversation entry for the received message and returns its row id.
     */
    protected fun storeConversation(type: Int): Long {
        database.conversations().insertConversation(
            MessageMapper.eid(messageReceived),
            setOf(messageReceived.sid),
            type,
            true,
            true,
            false,
            ""
        )

        // The id comes from a second query right after the insert, so nothing else should insert
        // between the two calls.
        return database.conversations().lastInsertedId()
            .executeAsOne()
    }

    /**
     * Uses mty as the type, which the other overload writes to the eid column.
     */
    protected fun storeMessage(parent: Long?) =
        storeMessage(messageReceived.mty, parent)

    /**
     * Stores the received message, received now and sent at its own timestamp,
     * and returns its row id.
     */
    protected fun storeMessage(type: Int, parent: Long?): Long {
        // The mapped latitude and longitude go into startTime and endTime, and fileIndex and
        // archiveKey are fixed at -1.
        database.messageDb().insertMessage(
            eid = type,
            from = messageReceived.sid,
            messageType = MessageMapper.typeNumber(messageReceived),
            fileIndex = -1,
            time = GregorianCalendar().apply { time = Date() },
            deviceTime = GregorianCalendar().apply {
                time = DateParser.parse(messageReceived.tsp)
            },
            startTime = MessageMapper.latitude(messageReceived),
            endTime = MessageMapper.longitude(messageReceived),
            archiveKey = -1L,
            conversationId = parent,
            messageId = messageReceived.mid
        )

        return database.messageDb().lastInsertRowId()
            .executeAsOne()
    }

    /**
     * Null when no conversation has this eid; SQLDelight's executeAsOneOrNull throws if more than
     * one row matches.
     */
    protected fun findConversation() = database.conversations()
        .selectByEid(MessageMapper.eid(messageReceived))
        .executeAsOneOrNull()

    protected fun getTrackerState() = database.trackerRentals()
        .findFirst(messageReceived.sid)
        .executeAsOneOrNull()

    protected fun notifyUser(
        title: String,
        message: String,
    ) {
        // The pair is emitted without suspending, and the result of tryEmit is not checked.
        notificationManager.events.tryEmit(title to message)
        // A failure to show the notification is only logged, so notifyUser does not throw from it.
        try {
            notificationManager.showNotification(messageReceived.mty, title, message)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

}
