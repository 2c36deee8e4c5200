/*
 * Applies status-type messages according to the type MessageReceiver passes. Type 0 closes or
 * resolves an SOS or broadcast event, type 1 only acknowledges, and type 2 updates the user's sid.
 * Type 3 stores a tracker message plus a location row, and any other type adds to a conversation.
 * Duplicates, missing user or tracker data, and type 2 return false, so no acknowledgement is sent
 * for them.
 */
package app.messaging.receiver

import app.database.AppDatabase
import app.renvivo.Notifier
import app.resolve.MessageFields
import app.util.DateParser
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.util.GregorianCalendar

class StatusMessageProcessor(
    database: AppDatabase,
    message: MessageDTO,
    notificationManager: Notifier,
    private val type: Int
) :
    MessageHandler(database, message, notificationManager) {

    override fun process(): Boolean {
        // type is chosen by MessageReceiver from the received message type
        when (type) {
            0 -> {
                val mty = messageReceived.mty
                // mty 5 closes the event and mty 6 or 20 resolve it. Only event types 1 and 33 are
                // changed; for other types the address may still be assigned.
                if (mty == 5) {
                    val routeId = MessageFields.routeId(messageReceived)
                    val event = database.database().eventById(routeId).executeAsOneOrNull()
                    val from = MessageFields.address(messageReceived)
                    if (event != null) {
                        when (event.type) {
                            1 -> database.database().closeSos(routeId)
                            33 -> database.database().closeBroadcast(routeId)
                        }
                        val conversationId = event.conversationId
                        // isConversationOpen returns false for a null id, so the !! is reached
                        // only with a non-null id.
                        if (isConversationOpen(conversationId)) {
                            database.database().assignAddress(from, conversationId!!)
                        }
                    }
                } else if (mty == 6 || mty == 20) {
                    val routeId = MessageFields.routeId(messageReceived)
                    val event = database.database().eventById(routeId).executeAsOneOrNull()
                    val from = MessageFields.address(messageReceived)
                    if (event != null) {
                        when (event.type) {
                            1 -> database.database().resolveSos(routeId)
                            33 -> database.database().resolveBroadcast(routeId)
                        }
                        val conversationId = event.conversationId
                        if (isConversationOpen(conversationId)) {
                            database.database().assignAddress(from, conversationId!!)
                        }
                    }
                }
                // Returns true even when no event matches the route id.
                return true
            }
            1 -> {
                // Every mty without its own mapping lands here and is acknowledged with no writes.
                return true
            }
            2 -> {
                // An empty eid throws here; MessageReceiver catches and logs it, and nothing is
                // acknowledged.
                database.userDao().updateUserSid(messageReceived.eid[0])
                // Always false, so sid updates are never acknowledged even when written.
                return false
            }
            3 -> {
                if (hasStoredMessage()) return false
                // Location rows need the tracker's semId, so without tracker state nothing is
                // stored.
                val tracker = getTrackerState() ?: return false

                val from = MessageFields.address(messageReceived)
                // An address like "x:42" points to the message with id 42, and any other address
                // is looked up as a message key. If neither finds a message, storeConversation() creates
                // a new parent.
                val msgId = if (from.contains(":")) {
                    // Example: "x:42:7" reads "42". A non-numeric part gives null and falls back
                    // to storeConversation().
                    from.split(":")[1].toLongOrNull()?.let {
                        database.messageDao().messageById(it).executeAsOneOrNull()?.id
                    }
                } else {
                    database.messageDao().messageByKey(from).executeAsOneOrNull()?.id
                }
                // storeConversation() runs only when no message id was found, because the elvis
                // operator is lazy.
                val id = storeMessage(parent = msgId ?: storeConversation())
                val content = messageReceived.msg ?: ""

                // The content is written onto the row that storeMessage() just created.
                database.database().updateMessage(id, content)
                database.locationQueries().insertLocation(
                    MessageFields.latitude(messageReceived),
                    MessageFields.longitude(messageReceived),
                    GregorianCalendar().apply {
                        // The location's timestamp comes from the message's tsp, not the receive
                        // time.
                        this.time = DateParser.parse(messageReceived.tsp)
                    },
                    tracker.semId
                )
                return true
            }
            else -> {
                if (hasStoredMessage()) return false
                val user = database.userDao().currentUser().executeAsOneOrNull() ?: return false
                val uSid = user.semId ?: return false

                val conversation = findConversation()
                // The conversation's id is the parent when a conversation exists; otherwise
                // storeConversation(1) creates one.
                val id = if (conversation == null) storeConversation(1) else conversation.id

                val mid = storeMessage(1, id)
                val content = messageReceived.msg ?: ""
                database.database().insertMessage(mid, messageReceived.sid == uSid, content, true, false)

                val tracker = getTrackerState()
                val recipients = conversation?.recipient?.toMutableSet() ?: mutableSetOf()
                // Set.add returns false for an existing member, so recipients and title are
                // rewritten only when the user or sender is new. Example: recipients {A}, user A,
                // sender B: only the second branch writes, giving the title "<conversation title>,
                // <first> <last>".
                if (recipients.add(uSid)) database.messageDao().updateRecipients(recipients, id)
                // When the sender is the current user, this add fails and the title stays
                // unchanged.
                if (recipients.add(messageReceived.sid)) {
                    val name = "${tracker?.firstName} ${tracker?.lastName}"
                    val title = if (conversation == null) name else "${conversation.name}, $name"
                    database.messageDao().updateRecipients(recipients, id)
                    database.messageDao().updateTitle(title, id)
                }
                return true
            }
        }
    }

    /**
     * Returns true only for an existing conversation row that is not closed.
     */
    fun isConversationOpen(conversationId: Long?): Boolean {
        if (conversationId != null) {
            val conversation = database.messageDao().messageById(conversationId).executeAsOneOrNull()
            if (conversation != null) {
                return !conversation.closed
            }
        }
        return false
    }

    /**
     * Matches on the same mid, address and sid key as EventMessageProcessor's types 0 to 2.
     */
    fun hasStoredMessage(): Boolean
        = database.database().messageByKeyFull(
        messageReceived.mid,
        MessageFields.address(messageReceived),
        messageReceived.sid
    ).executeAsOneOrNull() != null
}
