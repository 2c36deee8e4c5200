package jalnoto

import ec.g_2
import nd.MessageDbHelper

class QueryTransaction(
    private val repository: MessageRepository,
    private val kind: Int,
    private val timestamp: Long,
    private val label: String,
) : (g_2) -> Any {
    /**
     * The transaction argument goes unused; the lookup runs on the repository's database.
     */
    override fun invoke(
        transaction: g_2,
    ): Any {
        return MessageDbHelper.lookupMessage(repository.database, kind, timestamp, label)
    }
}
