/*
 * Marks one SOS entry as read, reporting true after the update runs.
 */
package app.repository

class SetSosRead(
    private val repository: MessageRepository,
    private val idSos: Long
) {
    suspend operator fun invoke(): Boolean {
        repository.messageDao.database.messageQueries.markSosRead(idSos)
        return true
    }
}
