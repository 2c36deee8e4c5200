package app.database

import com.squareup.sqldelight.TransactionWithReturn

class InsertAckTransaction(
    private val repository: MessageDao,
    private val type: Int,
    private val messageId: Long,
    private val eid: String,
) : (TransactionWithReturn<Any>) -> Any {
    /**
     * The transaction argument goes unused; the insert runs on the repository's database.
     */
    override fun invoke(
        transaction: TransactionWithReturn<Any>,
    ): Any {
        return MessageDbHelper.insertAck(repository.database, type, messageId, eid)
    }
}
