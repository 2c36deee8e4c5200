/*
 * Stores a chat text under the given observation in a transaction and returns a result carrying
 * the new message id.
 */
package app.repository

class SaveObservationChatMessage(
    private val repository: MessageRepository,
    private val idObservation: Long,
    private val message: String
) {
    suspend operator fun invoke(): SaveResult {
        // noEnclosing = false lets this run inside an outer transaction.
        val idMessage = repository.messageDao.database.messageQueries.transactionWithResult(noEnclosing = false) {
            repository.messageDao.insertObservationMessageSync(
                text = message,
                observationId = idObservation
            )
        }

        return SaveResult(1, idMessage.toString(), null)
    }
}
