package d5

import com.squareup.sqldelight.ColumnAdapter

/** Stores a conversation's recipient set as comma-separated text. */
class ValueHolder : ColumnAdapter<Set<String>, String> {
    override fun decode(databaseValue: String) = databaseValue.split(",").filter { it.isNotEmpty() }.toSet()
    override fun encode(value: Set<String>) = value.joinToString(",")
}
