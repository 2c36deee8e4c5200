/*
 * Wraps each message insert in database.transactionWithResult, passing the transaction to a
 * transaction object built with this dao. All rows of one insert therefore commit together, or are
 * rolled back if the block throws. Every result is typed Any, so callers must cast it to use it.
 */
package app.database

import app.database.AppDatabase

/** Runs the message inserts, each in a transaction on the messaging database. */
class MessageDao(val database: AppDatabase) {
    /**
     * reference may be null and is passed on unchanged.
     */
    fun insertSosMessageSync(text: String, reference: String?) =
        database.transactionWithResult<Any> { InsertLinkedTextTransaction(this@MessageDao, text, reference)(this) }

    fun insertObservationMessageSync(text: String, observationId: Long) =
        database.transactionWithResult<Any> { InsertTextTransaction(this@MessageDao, text, observationId)(this) }

    /**
     * The recipients list, the geometry JSON and the optional radius go straight to
     * InsertMessageTransaction.
     */
    fun insertMessageWithAlertSync(title: String, description: String?, recipients: List<String>,
        geometryJson: String, radius: Double?, metadataId: Long) =
        database.transactionWithResult<Any> {
            InsertMessageTransaction(this@MessageDao, title, description, recipients, geometryJson, radius, metadataId)(this)
        }

    fun insertObservationSync(categoryId: Int, ref: String, title: String, priorityId: Int,
        description: String, photoPaths: List<String>) =
        database.transactionWithResult<Any> {
            InsertObservationTransaction(this@MessageDao, categoryId, ref, title, priorityId, description, photoPaths)(this)
        }

    /**
     * idObservation becomes the messageId of InsertAckTransaction. That transaction ignores its
     * argument and writes through MessageDbHelper.insertAck on this dao's database.
     */
    fun insertMessageAndSetAckInactiveSync(type: Int, idObservation: Long, eid: String) =
        database.transactionWithResult<Any> { InsertAckTransaction(this@MessageDao, type, idObservation, eid)(this) }
}
