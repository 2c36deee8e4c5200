/*
 * Inserts an observation draft, with its category fields, quantity, description and picture paths,
 * in one transaction and reports the new row id as the payload.
 */
package app.repository

import app.filter.ObservationDraft

class SaveObservation(
    private val repository: MessageRepository,
    private val observation: ObservationDraft
) {
    suspend operator fun invoke(): SaveResult {
        val observationId = repository.messageDao.database.messageQueries.transactionWithResult(noEnclosing = false) {
            repository.messageDao.insertObservationSync(
                categoryId = observation.category.categoryId,
                ref = observation.category.ref,
                title = observation.category.title,
                priorityId = observation.quantity,
                description = observation.description,
                photoPaths = observation.picturePaths
            )
        }

        // A failed insert throws instead of filling the error field.
        return SaveResult(1, observationId.toString(), null)
    }
}
