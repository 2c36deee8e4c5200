/*
 * Adds a text row to a new message created from messageId, in the argument where the other
 * transactions pass a conversation id, and returns that message's tag.
 */
package app.database

import com.squareup.sqldelight.TransactionWithReturn

class InsertTextTransaction(
	private val repository: MessageDao,
	private val text: String,
	private val messageId : Long,
) : (TransactionWithReturn<Any>) -> Any {
	override fun invoke(
		transaction: TransactionWithReturn<Any>,
	): Any {
		val database = repository.database

		val tag = MessageDbHelper.createMessage(database, 33, messageId)
		database.messageQueries().insertText(tag, true, text, false, false)
		return tag
	}
}
