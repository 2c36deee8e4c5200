package app.database

import com.squareup.sqldelight.ColumnAdapter

/** Stores a conversation's recipient set as comma-separated text. */
class RecipientSetAdapter : ColumnAdapter<Set<String>, String> {
    override fun decode(databaseValue: String) = databaseValue.split(",").filter { it.isNotEmpty() }.toSet()
    override fun encode(value: Set<String>) = value.joinToString(",")
}
