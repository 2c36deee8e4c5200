package app.sync

import com.melretia.sensa.data.remote.model.SecEventResponse
import com.squareup.sqldelight.TransactionWithoutReturn

class EventSyncTransaction(
    private val response: SecEventResponse,
    private val repository: SecRepository
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(data: TransactionWithoutReturn) {
        for (item in response.events) {
            repository.database
                .conversationQueries()
                .insertConversation(
                    item.id,
                    item.persons.map { it.semId }.toSet(),
                    item.status,
                    !item.archived,
                    true,
                    item.message?.content?.targetId == repository.currentUser.value?.semId,
                    item.name
                )
        }
    }
}
