package app.database

@Suppress("UNCHECKED_CAST")
internal class UserRowMapper(
	private val mapper: (
		id: Long,
		semId: String,
		firstName: String,
		lastName: String,
		email: String,
		currentParkId: Int,
		latitude: Double,
		longitude: Double,
		etpId: Int,
		globalEid: String?,
		logged: Boolean,
		registeredToSem: Boolean,
		pushTokenRegistered: Boolean,
		fakeLocationActivated: Boolean,
		qrCodePath: String?,
		lastSyncTimeStamp: Long?)
	-> UserRow,
) : (com.squareup.sqldelight.db.SqlCursor) -> UserRow {

	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): UserRow {
		// Positions 0 to 15 follow the mapper's parameter order. Only globalEid, qrCodePath and lastSyncTimeStamp
		// may be NULL. A flag is true only when it holds exactly 1.
		return mapper(
			cursor.getLong(0)!!,
			cursor.getString(1)!!,
			cursor.getString(2)!!,
			cursor.getString(3)!!,
			cursor.getString(4)!!,
			cursor.getLong(5)!!.toInt(),
			cursor.getDouble(6)!!,
			cursor.getDouble(7)!!,
			cursor.getLong(8)!!.toInt(),
			cursor.getString(9),
			cursor.getLong(10)!! == 1L,
			cursor.getLong(11)!! == 1L,
			cursor.getLong(12)!! == 1L,
			cursor.getLong(13)!! == 1L,
			cursor.getString(14),
			cursor.getLong(15),
		)
	}
}
