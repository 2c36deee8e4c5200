package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.database.SosMessageMapper
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import app.database.SosRow

/**
 * A job class to handle asynchronous database operations for fetching a list of messages.
 *
 * @param viewModel The SosViewModel instance, which provides the repository and the messages state.
 */
internal class FetchMessagesByEidJob(private val viewModel: SosViewModel, private val eid: String?) {

    suspend operator fun invoke() {
        val database = viewModel.repository.messageDao.database
        // A null eid falls back to all messages.
        val queryRowFlow = eid?.let {
            database.sosQueries().selectByEid(it, SosMessageMapper).asFlow().mapToList()
        } ?: database.sosQueries().selectAll(SosMessageMapper).asFlow().mapToList()

        // collect suspends the caller until the flow completes. Each emitted list replaces
        // messagesState as a whole.
        @Suppress("UNCHECKED_CAST")
        (queryRowFlow as Flow<List<SosRow>>).collect(MessagesCollector(viewModel))
    }

    /**
     * A dedicated collector class to handle the messages flow from the repository.
     *
     * @param viewModelRef A reference to the ViewModel to update its messages state.
     */
    class MessagesCollector(private val viewModelRef: SosViewModel) : FlowCollector<List<SosRow>> {
        override suspend fun emit(value: List<SosRow>) {
            viewModelRef.messagesState.value = value
        }
    }
}
