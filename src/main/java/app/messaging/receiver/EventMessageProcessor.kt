/*
 * Turns one received message into database rows according to the type the caller passes. Type 0
 * adds or removes an alert, 1 stores a broadcast reply, 2 stores an SOS conversation message, and
 * any other value stores a traffic entry. Most branches first call hasStoredMessage() and return
 * false on a repeat, so a duplicate writes nothing and is not acknowledged. New rows are chained:
 * storeMessage() yields the id that the type-specific insert uses. MessageReceiver runs process()
 * inside a transaction, and the Boolean result decides whether an acknowledgement is sent.
 */
package app.messaging.receiver

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.melretia.sensamessaging.format.dto.MessageDTO
import app.resolve.MessageFields
import app.database.AppDatabase
import app.renvivo.Notifier

class EventMessageProcessor(
    database: AppDatabase,
    message: MessageDTO,
    notificationManager: Notifier,
    private val type: Int
) :
    MessageHandler(database, message, notificationManager) {

    /**
     * Returns true when the message counts as handled, even if nothing was written, and false when
     * it is a duplicate or required data is missing.
     */
    override fun process(): Boolean {
        // type is chosen by MessageReceiver from the received message type
        when (type) {
            0 -> {
                when (messageReceived.mty) {
                    21 -> {
                        // A message without geo returns true before the duplicate check, so it is
                        // acknowledged with nothing stored.
                        val data = messageReceived.geo ?: return true
                        if (hasStoredMessage()) return false

                        val messageContent = messageReceived.msg ?: ""
                        // Example: "Fire::Leave now" gives title "Fire" and message "Leave now".
                        // "A::B::C" splits into three parts, giving title "A" and an empty
                        // message. Text without "::" becomes the whole title.
                        val (title, message) = if (messageContent.contains("::")) {
                            val parts = messageContent.split("::")
                            if (parts.size == 2) parts[0] to parts[1] else parts[0] to ""
                        } else {
                            messageContent to ""
                        }

                        val routeId = MessageFields.routeId(messageReceived)
                        val category = MessageFields.category(messageReceived)
                        // storeConversation() must run first because its id is the parent of the alert's
                        // message row.
                        val parent = storeConversation()
                        // A missing recipient is allowed; the alert's group and recipient columns
                        // are then null.
                        val recipient =
                            database.database().recipientFor(21, category, routeId).executeAsOneOrNull()
                        val id = storeMessage(parent = parent)

                        val mapper = ObjectMapper()
                        mapper.registerModule(KotlinModule())
                        // NON_NULL drops null properties of geo from the JSON stored as the
                        // alert's location.
                        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
                        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
                        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                        val location = mapper.writeValueAsString(data)

                        database.database().insertAlert(
                            id,
                            title,
                            message,
                            location,
                            messageReceived.dta?.rad,
                            false,
                            false,
                            recipient?.groupId,
                            recipient?.id
                        )
                        // The notification title is the alert title prefixed with "Alert : ".
                        notifyUser("Alert : " + title, message)
                        return true
                    }
                    22 -> {
                        // Removal skips the duplicate check, so every repeat of a removal message
                        // is acknowledged.
                        database.database().removeAlert(MessageFields.routeId(messageReceived))
                        return true
                    }
                }
                // Any other mty under type 0 returns false, so no acknowledgement follows.
                return false
            }
            1 -> {
                if (hasStoredMessage()) return false
                val conversation = findConversation()
                // Here routeId is the id of the conversation found, not MessageFields.routeId.
                val routeId = conversation?.id
                val attachment =
                    database.database().attachmentFor(routeId).executeAsOneOrNull()
                val message = messageReceived.msg ?: ""

                // A broadcast reply is stored only when both a conversation and its attachment
                // exist; otherwise nothing is written, but the message still counts as processed.
                if (routeId != null && attachment != null) {
                    val id = storeMessage(parent = routeId)
                    database.database().insertBroadcast(id, false, message, true, false)
                    database.database().markAttachmentRead(attachment.id)
                }
                return true
            }
            2 -> {
                if (hasStoredMessage()) return false
                // Without a current user, or a user without semId, the message is rejected and not
                // acknowledged.
                val user = database.userDao().currentUser().executeAsOneOrNull() ?: return false
                val uSid = user.semId ?: return false

                val conversation = findConversation()
                // The conversation id is the parent when present; otherwise storeConversation() creates one.
                val id = conversation?.id ?: storeConversation()

                val mid = storeMessage(parent = id)
                val content = messageReceived.msg ?: ""
                // The second argument is true when the sender's sid equals the current user's
                // semId.
                database.database().insertMessage(mid, messageReceived.sid == uSid, content, true, false)

                val tracker = getTrackerState()
                // Set.add returns false for an existing member, so writes happen only for new
                // entries. Example: no conversation, user U, sender S. Adding U writes {U}, and
                // adding S writes {U, S} with the title "<first> <last>". When S equals U, only
                // the first write happens.
                val recipients = conversation?.recipient?.toMutableSet() ?: mutableSetOf()
                if (recipients.add(uSid)) database.messageDao().updateRecipients(recipients, id)
                if (recipients.add(messageReceived.sid)) {
                    val name = "${tracker?.firstName} ${tracker?.lastName}"
                    val title = if (conversation == null) name else "${conversation.name}, $name"
                    database.messageDao().updateRecipients(recipients, id)
                    database.messageDao().updateTitle(title, id)
                }
                // A clo of 1 marks the conversation's SOS as handled after the message is stored.
                if (messageReceived.dta?.clo == 1) database.database().markSosHandled(id)
                // The notification fires for every stored SOS message, including ones the user
                // sent.
                notifyUser("SOS", content)
                return true
            }
            else -> {
                // For traffic, hasStoredMessage() checks by typeId, so a second message with the
                // same typeId counts as a duplicate.
                if (hasStoredMessage()) return false
                val queries = database.database()
                val routeId = MessageFields.routeId(messageReceived)
                val recipient =
                    queries.recipientFor(7, MessageFields.category(messageReceived), routeId).executeAsOneOrNull() ?: return false

                val id = storeMessage(parent = null)
                // Index 0 is read as longitude and index 1 as latitude, and insertTraffic takes
                // latitude first. A missing coordinate becomes 0.0.
                val lon = messageReceived.dta?.properties?.geometry?.coordinates?.get(0) ?: 0.0
                val lat = messageReceived.dta?.properties?.geometry?.coordinates?.get(1) ?: 0.0
                database.database().insertTraffic(
                    id,
                    messageReceived.dta?.properties?.typeId ?: -1L,
                    recipient.id,
                    lat,
                    lon
                )
                notifyUser("Traffic", messageReceived.msg ?: "")
                return true
            }
        }
    }

    /**
     * Types 0 to 2 match a stored message by mid, address and sid. Any other type matches a
     * traffic row by typeId, using -1 when typeId is absent.
     */
    fun hasStoredMessage(): Boolean
        = when (type) {
        0 -> {
            database.database().messageByKeyFull(
                messageReceived.mid,
                MessageFields.address(messageReceived),
                messageReceived.sid
            ).executeAsOneOrNull() != null
        }
        1 -> {
            database.database().messageByKeyFull(
                messageReceived.mid,
                MessageFields.address(messageReceived),
                messageReceived.sid
            ).executeAsOneOrNull() != null
        }
        2 -> {
            database.database().messageByKeyFull(
                messageReceived.mid,
                MessageFields.address(messageReceived),
                messageReceived.sid
            ).executeAsOneOrNull() != null
        }
        else -> {
            database.database().trafficRow(messageReceived.dta?.properties?.typeId ?: -1L).executeAsOneOrNull() != null
        }
    }
}
