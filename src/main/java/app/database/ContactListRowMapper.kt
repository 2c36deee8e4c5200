/*
 * Turns one cursor row into seven contact values and passes them to the supplied mapper, returning
 * its result as Any.
 */
package app.database

import java.util.GregorianCalendar

@Suppress("UNCHECKED_CAST")
internal class ContactListRowMapper(
	private val mapper: (
		sendId: String,
		firstName: String,
		lastName: String,
		latitude: Double,
		longitude: Double,
		receivedLocationDate: GregorianCalendar,
		relationCount: Int)
	-> Any,
	private val holder: DatabaseHolder,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any {

	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
		// Column 5 is stored as text and turned into a GregorianCalendar by the holder's
		// receivedLocationDateAdapter.i; every column must be non-NULL, and column 6 is narrowed
		// from Long to Int.
		return mapper(
			cursor.getString(0)!!,
			cursor.getString(1)!!,
			cursor.getString(2)!!,
			cursor.getDouble(3)!!,
			cursor.getDouble(4)!!,
			holder.impl.locationAdapter.receivedLocationDateAdapter.i(cursor.getString(5)!!),
			cursor.getLong(6)!!.toInt(),
		)
	}
}
