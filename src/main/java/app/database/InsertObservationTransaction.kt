/*
 * Records an observation under categoryId for the current user and returns the new message's tag.
 * A conversation holding only the author is fetched or created for that category. The observation
 * row and one picture row per path are keyed on the message's tag.
 */
package app.database

import com.squareup.sqldelight.TransactionWithReturn

class InsertObservationTransaction(
	private val repository: MessageDao,
	private val categoryId: Int,
	private val observationRef: String,
	private val title: String,
	private val severity: Int,
	private val description: String,
	private val pictures: List<String>,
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

		val conversationId = MessageDbHelper.getOrCreateConversation(database, categoryId,
			 setOf(authorId), "")
		val tag = MessageDbHelper.createMessage(database, categoryId, conversationId)

		// observationRef.toLong() throws NumberFormatException for non-numeric text, and that
		// happens after the message row already exists.
		database.messageQueries().insertObservation(tag, categoryId, title, severity, description, observationRef.toLong())
		// An empty list adds no picture rows, and a repeated path is inserted once per occurrence.
		pictures.forEach { path ->
			database.messageQueries().insertPicture(path, tag)
		}
		return tag
	}
}
