package jalnoto

import ec.g_2
import nd.MessageDbHelper

class InsertTextTransaction(
	private val repository: MessageRepository,
	private val text: String,
	private val messageId : Long,
) : (g_2) -> Any {
	override fun invoke(
		transaction: g_2,
	): Any {
		val database = repository.database
		val text = text

		// messageId fills the slot the other inserts use for a conversation id; nothing is looked
		// up.
		val tag = MessageDbHelper.createMessage(database, 33, messageId)
		database.messageQueries().insertText(tag, true, text, false, false)
		return tag
	}
}
