package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A job class to encapsulate the message sending process.
 *
 * @param viewModel The SosViewModel instance.
 * @param eid The EID of the message to save.
 * @param message The content of the message.
 */
internal class SendMessageJob(
    private val viewModel: SosViewModel,
    private val eid: String?,
    private val message: String
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // The save runs on Dispatchers.IO. The result is checked back on the caller's context.
        val insertMessageResponse = withContext(Dispatchers.IO) {
            app.repository.SaveSosMessage(repository, message, eid)()
        }

        // Only status 1 with non-null data is routed. Non-null data that is not a String throws
        // ClassCastException.
        if (insertMessageResponse.operationCode == 1) {
            (insertMessageResponse.payload as String?)?.let {
                viewModel.messageRouter.post(1, it)
            }
        }
    }
}
