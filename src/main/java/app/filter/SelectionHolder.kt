package app.filter

/**
 * Selection holder
 */
class SelectionHolder(
    var state: FilterState
) {

    /**
     * Selected index, -1 while nothing is selected
     */
    var selectedIndex: Int = -1

    /**
     * Query
     */
    var query: String = ""

    /**
     * Items
     */
    val items: MutableList<String> = mutableListOf()
}
