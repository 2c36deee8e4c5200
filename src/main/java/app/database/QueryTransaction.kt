package app.database

import com.squareup.sqldelight.TransactionWithReturn

class QueryTransaction(
    private val repository: MessageDao,
    private val kind: Int,
    private val timestamp: Long,
    private val label: String,
) : (TransactionWithReturn<Any>) -> Any {
    /**
     * The transaction argument goes unused; the lookup runs on the repository's database.
     */
    override fun invoke(
        transaction: TransactionWithReturn<Any>,
    ): Any {
        return MessageDbHelper.lookupMessage(repository.database, kind, timestamp, label)
    }
}
