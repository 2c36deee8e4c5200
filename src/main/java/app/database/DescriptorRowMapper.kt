/*
 * Reads one twelve-column cursor row in order and hands the values to a supplied mapper, such as
 * DescriptorFactory, which returns the DescriptorRow.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

internal class DescriptorRowMapper(
    private val mapper: (
        contracted: Long,
        status: Int,
        deviations: Int,
        name: String,
        description: String,
        inSandbox: Boolean,
        journeyScheduled: Long?,
        journeyCompleted: Long?,
        pickupStreet: String?,
        pickupTown: String?,
        pickupCountry: String?,
        inSandbox_: Boolean?,
    ) -> DescriptorRow,
) : Function1<SqlCursor, DescriptorRow> {
  /**
   * A NULL in columns 0–5 makes !! throw. Columns 5 and 11 are true only when they equal 1, so a
   * stored 2 reads false. A NULL in column 11 stays null.
   */
  override fun invoke(cursor: SqlCursor): DescriptorRow = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L }
  )
}
