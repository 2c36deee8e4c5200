/*
 * Reads 21 columns from one cursor row and passes them by position to the supplied mapper, which
 * produces the untyped result.
 */
package app.database

import java.util.GregorianCalendar

@Suppress("UNCHECKED_CAST")
internal class MessageListRowMapper(
	private val mapper: (
		id: Long,
		total: Int,
		eid: String,
		sendId: Int,
		status: Int,
		date: GregorianCalendar,
		sendDate: GregorianCalendar,
		latitude: Double,
		longitude: Double,
		calcSend: Long?,
		calcRelation: String?,
		relationCount: Long?,
		relationKey: Long?,
		referenceId: Long,
		sentry: String,
		receiver: Set<String>,
		type: Int,
		loginV4: Boolean,
		extendStatus: Boolean,
		unread: Boolean,
		archived: String)
	-> Any,
	private val holder: MessageQueries,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any {

	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
		// Columns 5 and 6 hold text decoded by calendarAdapter and sendDateAdapter, and column 15
		// holds text decoded by recipientAdapter. Columns 9 to 12 may be NULL and pass through as
		// null, while every other column throws on NULL. Columns 1, 3, 4 and 16 are narrowed from
		// Long to Int. Columns 17 to 19 are true only when they hold exactly 1, so 0 or 2 both
		// read as false.
		return mapper(
			cursor.getLong(0)!!,
			cursor.getLong(1)!!.toInt(),
			cursor.getString(2)!!,
			cursor.getLong(3)!!.toInt(),
			cursor.getLong(4)!!.toInt(),
			holder.impl.dateAdapter.calendarAdapter.i(cursor.getString(5)!!),
			holder.impl.dateAdapter.sendDateAdapter.i(cursor.getString(6)!!),
			cursor.getDouble(7)!!,
			cursor.getDouble(8)!!,
			cursor.getLong(9),
			cursor.getString(10),
			cursor.getLong(11),
			cursor.getLong(12),
			cursor.getLong(13)!!,
			cursor.getString(14)!!,
			holder.impl.conversationAdapter.recipientAdapter.i(cursor.getString(15)!!),
			cursor.getLong(16)!!.toInt(),
			cursor.getLong(17)!! == 1L,
			cursor.getLong(18)!! == 1L,
			cursor.getLong(19)!! == 1L,
			cursor.getString(20)!!,
		)
	}
}
