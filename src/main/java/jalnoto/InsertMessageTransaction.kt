package jalnoto

import ec.g_2
import nd.MessageDbHelper

class InsertMessageTransaction(
	private val repository: MessageRepository,
	private val title: String,
	private val text: String?,
	private val recipients: List<String>,
	private val geometry: String,
	private val accuracy: Double?,
	private val parentId: Long,
) : (g_2) -> Any {
	override fun invoke(
		transaction: g_2,
	): Any {
		val database = repository.database
		val text = text
		val accuracy = accuracy
		val title = title
		val geometry = geometry

		val author = database
			.userQueries()
			.currentUser()
			.c()

		val authorId = "P_${author.id}_0"
		// Adding the author to a set makes them a member even when absent from recipients, and a
		// duplicate entry collapses into one.
		val recipients = recipients
			.toMutableSet()
			.apply {
				add(authorId)
			}

		val conversationId = MessageDbHelper.getOrCreateConversation(database, 21, recipients, title)
		val tag = MessageDbHelper.createMessage(database, 21, conversationId)
		val institution =
			database.messageQueries().selectInstitution(21, author.id,
				parentId
			).d()
		// The institution name is null when the lookup finds none for this author and parent.
		database.messageQueries().insertMessage(tag,
			title, text, geometry, accuracy, false, true,
			institution?.name,
			parentId
		)
		return tag
	}
}
