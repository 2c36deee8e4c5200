/*
 * Adds a text row under a conversation and returns the new message's tag. It reads the current
 * user, picks the last root row among the conversations matching parentRef (or among all when
 * parentRef is null), and otherwise gets or creates a conversation holding only the author.
 */
package app.database

import com.squareup.sqldelight.TransactionWithReturn

class InsertLinkedTextTransaction(
	private val repository: MessageDao,
	private val text: String,
	private val parentRef: String?,
) : (TransactionWithReturn<Any>) -> Any {
	override fun invoke(
		transaction: TransactionWithReturn<Any>,
	): Any {
		val database = repository.database

		// executeAsOne throws when there is no current user, so the transaction fails before any
		// row is written.
		val author = database
			.userQueries()
			.currentUser()
			.executeAsOne()

		val authorId = "P_${author.id}_0"

		// For example, conversations A(root), B, C(root) give C as the parent.
		val conversations = if (parentRef != null) {
			database.conversationQueries().selectByEid(parentRef).executeAsList()
		} else {
			database.conversationQueries()
				.selectAll()
				.executeAsList()
		}
		// Latest root entry, or a new conversation with the author alone.
		val parent = conversations.lastOrNull { it.isRoot }

		val tag = MessageDbHelper.createMessage(database, 1,
			parent?.id ?: MessageDbHelper.getOrCreateConversation(database, 1, setOf(authorId), "")
		)
		database.messageQueries().insertLinkedText(tag, true, text, false, false)
		return tag
	}
}
