/*
 * Maps one eight-column row to an AttachmentEntity through AttachmentRowFactory. Columns 2, 4 and
 * 7 may be NULL, while columns 5 and 6 become flags that are true only at 1.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal class TimestampCursorMapper(private val mapper: AttachmentRowFactory) :
    Function1<SqlCursor, AttachmentEntity> {
    override fun invoke(cursor: SqlCursor) = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!.toInt(),
        cursor.getString(2),
        cursor.getLong(3)!!.toInt(),
        cursor.getString(4),
        cursor.getLong(5)!! == 1L,
        cursor.getLong(6)!! == 1L,
        cursor.getLong(7)
    )
}
