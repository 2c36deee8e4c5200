package app.filter

/**
 * The observation being written on the ecosystem form
 */
class ObservationDraft(
    var state: CategoryItem
) {

    /**
     * The quantity picked, -1 while none is picked
     */
    var selectedIndex: Int = -1

    /**
     * The description typed
     */
    var query: String = ""

    /**
     * The paths of the pictures taken
     */
    val items: MutableList<String> = mutableListOf()
}
