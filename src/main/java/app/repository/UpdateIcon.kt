/*
 * Writes an icon's internal path and subscription flag through the updateIcon query, passing the
 * path first, then the name, then the flag.
 */
package app.repository

class UpdateIcon(
    private val repository: MessageRepository,
    private val iconName: String,
    private val internalPath: String,
    private val isSubscribed: Boolean,
) {
    suspend operator fun invoke() {
        repository.messageDao.database.messageQueries.updateIcon(internalPath, iconName, isSubscribed)
    }
}
