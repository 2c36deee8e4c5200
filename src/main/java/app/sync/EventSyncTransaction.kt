/*
 * Run inside a SqlDelight transaction, inserts one conversation row for each item of an event
 * response, using the repository's database.
 */
package app.sync

import com.melretia.sensa.data.remote.model.SecEventResponse
import com.squareup.sqldelight.TransactionWithoutReturn

class EventSyncTransaction(
    private val response: SecEventResponse,
    private val repository: SecRepository
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(data: TransactionWithoutReturn) {
        for (item in response.items) {
            // Sender semIds are collected into a set, so repeated senders collapse to one. The
            // owner flag compares the first message's sid with the current user's semId, which is
            // also true when both are null.
            repository.database
                .conversationQueries()
                .insertConversation(
                    item.eid,
                    item.from.map { it.semId }.toSet(),
                    item.type,
                    !item.closed,
                    true,
                    item.firstMessage?.content?.sid == repository.currentUser.value?.semId,
                    item.name
                )
        }
    }
}
