/*
 * Handles the device connection callbacks defined by RockstarConnectStateHolder: activation
 * results, disconnects, message status changes and incoming payloads. Database and network work is
 * launched on a private coroutine scope, so each callback returns before that work finishes. A
 * status change updates the message row and its linked event inside one transaction. Incoming
 * MessagePack payloads are decoded to MessageDTO and passed to a new MessageReceiver. When
 * activation completes, the rental registration is marked pending, a token message is sent through
 * MessageApi, and the result records whether the reply code was 200.
 */
package app.renvivo

import app.api.MessageApi
import app.json.MessagePackMapper
import logging.AppLogger
import app.messaging.receiver.MessageReceiver
import app.messaging.sender.MessageSender
import app.rockstar.RockstarRepository
import app.state.RockstarConnectStateHolder
import app.database.AppDatabase
import com.melretia.sensamessaging.api.model.sem.SatTokenMessage
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.io.IOException
import java.util.GregorianCalendar
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7MessageStatus

class RenviVoImpl(
    private val router: MessageSender,
    private val messageApi: MessageApi,
    private val notifier: Notifier,
    connectionSettings: RockstarRepository,
    private val database: AppDatabase,
) : RockstarConnectStateHolder(connectionSettings) {

    /**
     * The IO dispatcher keeps database and network calls off the caller's thread, and
     * SupervisorJob stops one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onActivationError(error: R7ActivationError) {

        // The when is used as an expression, so it must cover every R7ActivationError constant; a
        // new constant would stop compilation until it is mapped here.
        notifier.show(0, "Sensa Notification", "Rockstar activation failed : " + when (error) {
            R7ActivationError.R7ActivationErrorTimeout -> "R7ActivationErrorTimeout"
            R7ActivationError.R7ActivationErrorAuthentication -> "R7ActivationErrorAuthentication"
            R7ActivationError.R7ActivationErrorCommunication -> "R7ActivationErrorCommunication"
            R7ActivationError.R7ActivationErrorState -> "R7ActivationErrorState"
            R7ActivationError.R7ActivationErrorDeviceNotReady -> "R7ActivationErrorDeviceNotReady"
            R7ActivationError.R7ActivationErrorCapability -> "R7ActivationErrorCapability"
        })

    }

    override fun onMessageStatusChanged(
        messageId: Short,
        status: R7MessageStatus
    ) {
        AppLogger.logger.debug("handleMessageStatus : " + status.name)

        // Fire-and-forget: the callback returns before anything is written.
        scope.launch {
            // Both writes go in one transaction, so they are committed together.
            database.database.transaction{
                // The stored status is the enum ordinal, which depends on declaration order; the
                // Short id is widened, so 42 becomes 42L.
                database.database.updateStatus(
                    GregorianCalendar(),
                    status.ordinal,
                    messageId.toLong()
                )
                // The event is looked up by the message id; if there is no event, only the message
                // row changes.
                val event = database.database.eventById(messageId.toLong()).executeAsOneOrNull()
                if (event != null) {
                    // Event status code stored for the message status
                    val eventState = when (status) {
                        // Several statuses share a code: Received and Transmitted both give 5, and
                        // Error, Pending and ErrorCapability all give 0, so a code cannot be
                        // traced back to a single status.
                        R7MessageStatus.R7MessageStatusError -> 0
                        R7MessageStatus.R7MessageStatusPending -> 0
                        R7MessageStatus.R7MessageStatusTransmitting -> 9
                        R7MessageStatus.R7MessageStatusReceived -> 5
                        R7MessageStatus.R7MessageStatusTransmitted -> 5
                        R7MessageStatus.R7MessageStatusErrorNoCredit -> 7
                        R7MessageStatus.R7MessageStatusErrorCapability -> 0
                        R7MessageStatus.R7MessageStatusQueuedForTransmission ->
                            10
                        R7MessageStatus.R7MessageStatusReceivedByDevice -> 6
                        R7MessageStatus.R7MessageStatusErrorToolong -> 8
                    }
                    // Uses the id from the fetched row rather than the message id.
                    database.database.updateEventStatus(eventState, event.id)
                }
            }
        }
    }

    override fun onDisconnected() {
        notifier.show(0, "Sensa Notification", "Disconnected from RockSTAR")
    }

    override fun onMessageReceived(messagePayload: ByteArray) {
        AppLogger.logger.debug("handleMessageReceived")

        scope.launch {
            // The inner catch turns IOException into JSONException, and the outer catch logs any
            // exception and gives null, so an undecodable payload is only logged.
            val dto = try{
                try {
                    MessagePackMapper.mapper.readValue(messagePayload, MessageDTO::class.java)
                } catch (e : IOException) {
                    throw JSONException(e.message)
                }
            } catch (e: Exception) {
                AppLogger.logger.error(e)
                null
            }

            if(dto != null) {
                // A new receiver is built for each decoded message.
                MessageReceiver(
                    database,
                    notifier,
                    router,
                ).receive(dto, true)
            }
        }
    }

    override fun onActivationCompleted(
        activationIdentifier: String,
        accountName: String
    ) {
        AppLogger.logger.debug("handleActivationCompleted")

        scope.launch {
            // Stop when no user is stored
            val user = database.userDao().rows().executeAsOneOrNull() ?: return@launch
            // Only the first rental row is read; if there are no rows, contact is null and the
            // send below is skipped.
            val contact = database.rentals().selectAll().executeAsList().firstOrNull()
            // Prepare message - device specific
            val sender = "P_" + user.id + "_0"
            val name = contact?.rockstarName ?: ""

            // Mark the registration as pending in a separate database transaction
            database.rentals().transaction {
                // This runs before the checks below, so the pending flag is set even when no token
                // is sent.
                database.rentals().setRegistrationPending(pending = true)
            }

            // Send the token only with a non-blank sid and stored settings not yet flagged
            if(user.semId.isNullOrBlank() || contact == null || contact.satTrackerRegisteredToSEM) {
                return@launch
            }

            try {
                // Perform the call
                val call = messageApi.sendSatToken(
                    user.semId!!,
                    SatTokenMessage(
                        "TMA",
                        "SAT",
                        activationIdentifier,
                        name,
                        sender,
                        "MSGPACK_BINARY"
                    )
                )
                // Update status
                database.rentals().transaction {
                    // Any code other than 200, including other 2xx codes, records failure; if the
                    // call throws, this write is skipped.
                    database.rentals().setRegistrationSucceeded(success = call.code() == 200)
                }
            } catch (e: Exception) {
                AppLogger.logger.error(e)
            }
        }

        // Shown as soon as the coroutine is launched, regardless of what it later does.
        notifier.show(0, "Sensa Notification", "Rental process successfully done")
    }

    override fun onIdentifierReceived(identifier: String) {

    }

    // Forces activation of the device and completes it with the returned identifier
    suspend fun forceActivationForDevice(deviceId: String) {
        // Activation runs on the I/O dispatcher
        val identifier = withContext(Dispatchers.IO) {
            // A null identifier means no completion step runs.
            RockstarActivator.forceActivation(deviceId)
        }

        if(identifier != null) {
            // Goes through the normal completion callback, so the same pending and token steps
            // apply.
            onActivationCompleted(identifier, "")
        }
    }
}
