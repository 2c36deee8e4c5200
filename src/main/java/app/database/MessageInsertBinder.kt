package app.database

@Suppress("UNCHECKED_CAST")
internal class MessageInsertBinder(
	private val eid: String?,
	private val sendId: String?,
	private val relationReferenceId: String?,
	private val relationReference: String?,
	private val total: Int,
	private val status: Int,
	private val timestamp: Long?,
) : (gc.e_2) -> Unit {

	/**
	 * These fields are the same on every insert: rowId is NULL, there is no position or subject,
	 * unread is set, and the other flags are cleared.
	 */
	private val rowId: Long? = null
	private val latitude: Double = 0.0
	private val longitude: Double = 0.0
	private val subject: String? = null
	private val unread: Boolean = true
	private val shared: Boolean = false
	private val extended: Boolean = false
	private val killer: Boolean = false
	private val forget: String? = null

	// Parameter indexes start at 1; booleans are stored as 1 or 0.
	override fun invoke(statement: gc.e_2) {
		statement.d(1, rowId)
		statement.b(2, eid)
		statement.b(3, sendId)
		statement.b(4, relationReferenceId)
		statement.b(5, relationReference)
		// Int values are widened to Long before integer binding.
		statement.d(6, total.toLong())
		statement.e(7, latitude)
		statement.e(8, longitude)
		statement.d(9, status.toLong())
		statement.b(10, subject)
		statement.d(11, if (unread) 1L else 0L)
		statement.d(12, if (shared) 1L else 0L)
		statement.d(13, if (extended) 1L else 0L)
		statement.d(14, if (killer) 1L else 0L)
		statement.b(15, forget)
		statement.d(16, timestamp)
	}
}
