package app.filter

/**
 * The observation being written on the ecosystem form
 */
class ObservationDraft(
    var state: CategoryItem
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
