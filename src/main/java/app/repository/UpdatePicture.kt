/*
 * Records whether a picture has been uploaded, updating the row with the given id.
 */
package app.repository

class UpdatePicture(
    private val repository: MessageRepository,
    private val idPicture: Long,
    private val hasUploaded: Boolean
) {
    suspend operator fun invoke() {
        repository.messageDao.database.messageQueries.updatePictureSent(hasUploaded, idPicture)
    }
}
