/*
 * Reads ten columns of one cursor row and passes them in order to the supplied mapper, which
 * produces the untyped result.
 */
package app.database

import java.util.GregorianCalendar

@Suppress("UNCHECKED_CAST")
internal class ConversationRowMapper2(
	private val mapper: (
		id: Long,
		total: Int,
		sendDate: GregorianCalendar,
		latitude: Double,
		longitude: Double,
		subject: String?,
		eid: String,
		senderId: String,
		unread: Boolean,
		recipient: Set<String>,)
	-> Any,
	private val holder: MessageQueries,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any {

	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
		// Columns 2 and 9 are stored as text and decoded through holder.impl's sendDateAdapter and
		// recipientAdapter. Column 5 is the only one that may be NULL, and any other NULL throws.
		// Column 8 is true only when it holds exactly 1, so a stored 2 reads as false.
		return mapper(
			cursor.getLong(0)!!,
			cursor.getLong(1)!!.toInt(),
			holder.impl.dateAdapter.sendDateAdapter.i(cursor.getString(2)!!),
			cursor.getDouble(3)!!,
			cursor.getDouble(4)!!,
			cursor.getString(5),
			cursor.getString(6)!!,
			cursor.getString(7)!!,
			cursor.getLong(8)!! == 1L,
			holder.impl.conversationAdapter.recipientAdapter.i(cursor.getString(9)!!),
		)
	}
}
