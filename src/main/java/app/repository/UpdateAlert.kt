/*
 * Sets an alert's active flag by id and returns true once the update has run.
 */
package app.repository

class UpdateAlert(
    private val repository: MessageRepository,
    private val idAlert: Long,
    private val isActive: Boolean
) {
    suspend operator fun invoke(): Boolean {
        repository.messageDao.database.messageQueries.updateAlert(isActive, idAlert)
        return true
    }
}
