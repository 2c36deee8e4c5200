package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import kotlinx.coroutines.flow.first
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne

/**
 * A job class to encapsulate the process of checking if sending a message is allowed.
 *
 * @param viewModel The SosViewModel instance.
 */
internal class CheckAllowedToSendJob(private val viewModel: SosViewModel, private val eid: String?) {

    /**
     * allowedToSendState is set only when both the message and the current user are found; a null eid, a
     * missing message or no user leaves it unchanged.
     */
    suspend operator fun invoke() {
        val message = eid?.let {
            val localSource = viewModel.sosRepository.conversationDao
            // first() reads one snapshot of the row instead of observing later changes.
            localSource.database.messageQueries().selectMessageByEid(it).asFlow().mapToOne().first()
        }
        val userId = viewModel.authRepository.getUser()?.id
        if (message != null && userId != null) {
            viewModel.allowedToSendState.value = message.isOwnMessage || message.allowedUserIds.contains(userId)
        }
    }
}
