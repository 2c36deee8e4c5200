package app.filter

/**
 * A species as a filter entry: its icon, names, filter level and priority.
 */
data class SpecieFilter(
    val pictureUrl: String,
    val commonName: String,
    val level: Int,
    val latinName: String?,
    val prio: Int
)
