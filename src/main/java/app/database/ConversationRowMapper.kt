/*
 * Turns one cursor row of twelve columns into a model.Record through ConversationFactory, reading
 * columns 0 to 11 by position. A null in columns 0 to 5 throws at !!. Integer flags become true
 * only when equal to 1, and a null in column 11 stays null.
 */
package app.database

import kotlin.jvm.functions.Function12

class ConversationRowMapper(
  factory: ConversationFactory,
) : Function1<com.squareup.sqldelight.db.SqlCursor, model.Record?> {
  val transform: Function12<Long, Int, Int, String, String, Boolean, Long?, Long?, String?,
      String?, String?, Boolean?, model.Record?> =
          factory

  override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): model.Record? {
    val transform = transform

    return transform(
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
}
