/*
 * Creates a message with a title, geometry and radius for the current user and returns its tag.
 * The author is added to the recipients, and that set with the title finds or creates a
 * conversation. The icon id is read from the metadata row before the message columns are written.
 */
package app.database

import com.squareup.sqldelight.TransactionWithReturn

class InsertMessageTransaction(
	private val repository: MessageDao,
	private val title: String,
	private val text: String?,
	private val recipients: List<String>,
	private val geometry: String,
	private val radius: Double?,
	private val metadataId: Long,
) : (TransactionWithReturn<Any>) -> Any {
	override fun invoke(
		transaction: TransactionWithReturn<Any>,
	): Any {
		val database = repository.database
		val author = database
			.userQueries()
			.currentUser()
			.executeAsOne()

		val authorId = "P_${author.id}_0"
		// Because this is a set, duplicates are dropped. For example, recipients [P_5_0, P_7_0]
		// with author id 5 still give two members.
		val recipients = recipients
			.toMutableSet()
			.apply {
				add(authorId)
			}

		val conversationId = MessageDbHelper.getOrCreateConversation(database, 21, recipients, title)
		val tag = MessageDbHelper.createMessage(database, 21, conversationId)
		val iconId =
			database.messageQueries().selectMetadataIconId(21, author.id,
				metadataId
			).executeAsOneOrNull()
		// The icon id is null when the parent metadata has none.
		database.messageQueries().insertMessage(tag,
			title, text, geometry, radius, false, true,
			iconId,
			metadataId
		)
		return tag
	}
}
