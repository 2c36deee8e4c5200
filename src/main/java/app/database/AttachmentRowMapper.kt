/*
 * Reads one cursor row into seven typed values and hands them to the supplied mapper, whose result
 * is returned as Any.
 */
package app.database

@Suppress("UNCHECKED_CAST")
internal class AttachmentRowMapper(
	private val mapper: (
		id: Long,
		messageId: Long,
		senderId: String,
		blocked: Boolean,
		absolutePath: String,
		relationReferenceId: Int,
		eid: String)
	-> Any,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any {

	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
		// Columns 0 to 6 are read by position and any NULL throws on !!; column 3 is true only
		// when it holds exactly 1, and column 5 is narrowed from Long to Int.
		return mapper(
			cursor.getLong(0)!!,
			cursor.getLong(1)!!,
			cursor.getString(2)!!,
			cursor.getLong(3)!! == 1L,
			cursor.getString(4)!!,
			cursor.getLong(5)!!.toInt(),
			cursor.getString(6)!!,
		)
	}
}
