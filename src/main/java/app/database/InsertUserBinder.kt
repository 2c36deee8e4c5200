package app.database

@Suppress("UNCHECKED_CAST")
internal class InsertUserBinder(
	private val semId: String?,
	private val firstName: String?,
	private val lastName: String?,
	private val email: String?,
	private val currentParkId: Int,
	private val etpId: Int,
	private val lastSyncTimeStamp: Long?,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {

	/**
	 * These fields are the same on every insert: localId is NULL, there is no position or globalEid,
	 * logged is set, and the other flags are cleared.
	 */
	private val localId: Long? = null
	private val latitude: Double = 0.0
	private val longitude: Double = 0.0
	private val globalEid: String? = null
	private val logged: Boolean = true
	private val registeredToSem: Boolean = false
	private val pushTokenRegistered: Boolean = false
	private val fakeLocationActivated: Boolean = false
	private val qrCodePath: String? = null

	// Parameter indexes start at 1; booleans are stored as 1 or 0.
	override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
		statement.bindLong(1, localId)
		statement.bindString(2, semId)
		statement.bindString(3, firstName)
		statement.bindString(4, lastName)
		statement.bindString(5, email)
		// Int values are widened to Long before integer binding.
		statement.bindLong(6, currentParkId.toLong())
		statement.bindDouble(7, latitude)
		statement.bindDouble(8, longitude)
		statement.bindLong(9, etpId.toLong())
		statement.bindString(10, globalEid)
		statement.bindLong(11, if (logged) 1L else 0L)
		statement.bindLong(12, if (registeredToSem) 1L else 0L)
		statement.bindLong(13, if (pushTokenRegistered) 1L else 0L)
		statement.bindLong(14, if (fakeLocationActivated) 1L else 0L)
		statement.bindString(15, qrCodePath)
		statement.bindLong(16, lastSyncTimeStamp)
	}
}
