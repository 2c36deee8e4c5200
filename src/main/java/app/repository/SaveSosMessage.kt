/*
 * Inserts an SOS text with an optional reference inside a transaction and reports the new SOS id
 * with operation code 1.
 */
package app.repository

class SaveSosMessage(
    private val repository: MessageRepository,
    private val text: String,
    private val reference: String?
) {

    suspend operator fun invoke(): SaveResult {
        val idSos = repository.messageDao.database.messageQueries.transactionWithResult(noEnclosing = false) {
            repository.messageDao.insertSosMessageSync(
                text = text,
                reference = reference
            )
        }

       return  SaveResult(1, idSos.toString(), null)
    }
}
