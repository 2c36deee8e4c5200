/*
 * Maps a cursor row to the Long in its first column. A NULL there makes !! throw.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

internal val LongRowMapper: Function1<SqlCursor, Long> = { cursor: SqlCursor ->
  cursor.getLong(0)!!
}
