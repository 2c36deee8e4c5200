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
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {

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
	override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
		statement.bindLong(1, rowId)
		statement.bindString(2, eid)
		statement.bindString(3, sendId)
		statement.bindString(4, relationReferenceId)
		statement.bindString(5, relationReference)
		// Int values are widened to Long before integer binding.
		statement.bindLong(6, total.toLong())
		statement.bindDouble(7, latitude)
		statement.bindDouble(8, longitude)
		statement.bindLong(9, status.toLong())
		statement.bindString(10, subject)
		statement.bindLong(11, if (unread) 1L else 0L)
		statement.bindLong(12, if (shared) 1L else 0L)
		statement.bindLong(13, if (extended) 1L else 0L)
		statement.bindLong(14, if (killer) 1L else 0L)
		statement.bindString(15, forget)
		statement.bindLong(16, timestamp)
	}
}
