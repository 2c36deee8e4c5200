package app.database

@Suppress("UNCHECKED_CAST")
internal object IdRowMapper2 : (gc.b) -> Long {

	override fun invoke(cursor: gc.b): Long {
		// Reads only the first column and throws if it is NULL.
		return cursor.getLong(0)!!
	}
}
