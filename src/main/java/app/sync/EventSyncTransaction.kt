package app.sync

import com.melretia.sensa.data.remote.model.SecEventResponse
import ec.h_2

class EventSyncTransaction(
    private val response: SecEventResponse,
    private val repository: SecRepository
) : (h_2) -> Unit {
    override fun invoke(data: h_2) {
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
