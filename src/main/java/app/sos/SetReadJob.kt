package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A job class to handle asynchronous database operations for marking a message as read.
 *
 * @param viewModel The SosViewModel instance.
 * @param localId The local id of the message to be read.
 * @param messageId The message id to be used in the ACK message.
 * @param eid The EID of the message.
 */
internal class SetReadJob(
    private val viewModel: SosViewModel,
    private val localId: Long,
    private val messageId: Long,
    private val eid: String
) {

    suspend operator fun invoke() {
        val repository = viewModel.repository
        val success = withContext(Dispatchers.IO) {
            app.repository.SetSosRead(repository, localId)()
        }

        // The ack is saved only after the read flag was stored, so a failed update sends no ack.
        if (success) {
            val ackMessageResponse = repository.saveAckMessage(messageId, eid)
            // Route code 6 is posted only for status 1 with non-null data.
            if (ackMessageResponse.operationCode == 1) {
                (ackMessageResponse.payload as String?)?.let {
                    viewModel.messageRouter.post(6, it)
                }
            }
        }
    }
}
