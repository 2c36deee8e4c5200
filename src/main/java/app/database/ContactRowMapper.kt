/*
 * Reads one cursor row into seven contact values by position and returns whatever the supplied
 * mapper builds from them.
 */
package app.database

import java.util.GregorianCalendar

@Suppress("UNCHECKED_CAST")
internal class ContactRowMapper(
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
		// No column may be NULL. Column 5 holds text that holder.impl's
		// receivedLocationDateAdapter decodes into a GregorianCalendar, and the Long count in
		// column 6 is cut down to Int.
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
