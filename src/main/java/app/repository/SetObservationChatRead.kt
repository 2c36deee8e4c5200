/*
 * Marks an observation's chat as read and answers true once the query returns.
 */
package app.repository

class SetObservationChatRead(
    private val repository: MessageRepository,
    private val idObservation: Long
) {
    suspend operator fun invoke(): Boolean {
        repository.messageDao.database.messageQueries.markObservationChatRead(idObservation)
        return true
    }
}
