package jalnoto

import ec.g_2
import nd.MessageDbHelper

class InsertLinkedTextTransaction(
	private val repository: MessageRepository,
	private val text: String,
	private val parentRef: String?,
) : (g_2) -> Any {
	override fun invoke(
		transaction: g_2,
	): Any {
		val database = repository.database
		val text = text

		val author = database
			.userQueries()
			.currentUser()
			.c()

		val authorId = "P_${author.id}_0"

		// With a parentRef, only its matching conversations are searched; without one, all are.
		val conversations = if (parentRef != null) {
			database.conversationQueries().selectByRef(parentRef).b()
		} else {
			database.conversationQueries()
				.selectAll()
				.b()
		}
		// Latest root entry, or a new conversation with the author alone.
		val parent = conversations.lastOrNull { it.isRoot }

		// The elvis runs getOrCreateConversation only when no root entry was found.
		val tag = MessageDbHelper.createMessage(database, 1,
			parent?.id ?: MessageDbHelper.getOrCreateConversation(database, 1, setOf(authorId), "")
		)
		database.messageQueries().insertLinkedText(tag, true, text, false, false)
		return tag
	}
}
