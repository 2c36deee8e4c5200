/*
 * Maps one 27-column cursor row by position onto the supplied mapper's parameters and returns
 * whatever the mapper builds. Columns 2, 6 to 8 and 18 to 25 may be NULL and arrive as null, and
 * column 26 follows its own rule. The two date columns are stored as numbers and decoded through
 * holder.database.messageAdapter, not read from text.
 */
package app.database

import java.util.GregorianCalendar

/**
 * The mapper's parameter types decide each read. extendStatus, login and readonly come from the
 * Long columns 10, 12 and 13 via toInt, which keeps only the low 32 bits. relationReferenceId is
 * read as a nullable Double from column 7.
 */
@Suppress("UNCHECKED_CAST")
internal class RawRowMapper(
	private val mapper: (
		id: Long,
		eid: String,
		countEE: String?,
		sentry: String,
		subject: Boolean,
		subjectId: Boolean,
		relationReference: Long?,
		relationReferenceId: Double?,
		total: Long?,
		status: Long,
		extendStatus: Int,
		time: String,
		login: Int,
		readonly: Int,
		date: GregorianCalendar,
		sendDate: GregorianCalendar,
		latitude: Double,
		longitude: Double,
		container: Long?,
		relationReferenceText: String?,
		calcSend: Long?,
		calcRelation: Long?,
		relationCount: Long?,
		treasureId: String?,
		loginText: String?,
		loginV4: String?,
		archived: Boolean?) -> Any,
	private val holder: MessageQueries,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any {

	/**
	 * archived, column 26, stays null when the column is NULL and is true only for exactly 1.
	 * Columns 4 and 5 instead throw on NULL. Column 14 uses creationDateAdapter and column 15 uses
	 * sendDateAdapter.
	 */
	override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any = mapper(
		cursor.getLong(0)!!,
		cursor.getString(1)!!,
		cursor.getString(2),
		cursor.getString(3)!!,
		cursor.getLong(4)!! == 1L,
		cursor.getLong(5)!! == 1L,
		cursor.getLong(6),
		cursor.getDouble(7),
		cursor.getLong(8),
		cursor.getLong(9)!!,
		cursor.getLong(10)!!.toInt(),
		cursor.getString(11)!!,
		cursor.getLong(12)!!.toInt(),
		cursor.getLong(13)!!.toInt(),
		holder.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(14)!!),
		holder.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(15)!!),
		cursor.getDouble(16)!!,
		cursor.getDouble(17)!!,
		cursor.getLong(18),
		cursor.getString(19),
		cursor.getLong(20),
		cursor.getLong(21),
		cursor.getLong(22),
		cursor.getString(23),
		cursor.getString(24),
		cursor.getString(25),
		cursor.getLong(26)?.equals(1L),
	)
}
