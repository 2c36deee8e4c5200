/*
 * Reads the first column of a cursor row as a non-null Long.
 */
package app.database

@Suppress("UNCHECKED_CAST")
internal object IdRowMapper : (com.squareup.sqldelight.db.SqlCursor) -> Long {

	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Long {
		// Throws when column 0 is NULL.
		return cursor.getLong(0)!!
	}
}
