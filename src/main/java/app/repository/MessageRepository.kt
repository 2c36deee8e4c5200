package app.repository

import app.sync.GeometryJsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.MessageDao
import app.filter.CategoryItem

/**
 * Repository for storing and updating messages through [MessageDao].
 */
class MessageRepository(
    val messageDao: MessageDao,
    val geometryMapper: GeometryJsonMapper
) {
    /** The park's metadata entries as observation categories. */
    suspend fun loadCategories() = withContext(Dispatchers.IO) {
        messageDao.database.messageQueries.metadata(null).executeAsList().map { CategoryItem(it.type, it.id.toString(), it.name) }
    }

    // Stores an acknowledgement message (type 6) for the given id and eid
    suspend fun saveAckMessage(
        idObservation: Long,
        eid: String
    ): SaveResult = withContext(Dispatchers.IO) {
        // Insert and ack update share one transaction, so both commit or neither; noEnclosing =
        // false lets this join a caller's open transaction.
        val result = messageDao.database.messageQueries.transactionWithResult(noEnclosing = false) {
            messageDao.insertMessageAndSetAckInactiveSync(
                type = 6,
                idObservation = idObservation,
                eid = eid
            )
        }

        // Payload holds the transaction result as text.
        SaveResult(
            operationCode = 1,
            payload = result.toString(),
            error = null
        )
    }

}
