package app.filter

/**
 * The observation being written on the ecosystem form
 */
class ObservationDraft(
    var category: CategoryItem
) {

    /**
     * The quantity picked, -1 while none is picked
     */
    var quantity: Int = -1

    /**
     * The description typed
     */
    var description: String = ""

    /**
     * The paths of the pictures taken
     */
    val picturePaths: MutableList<String> = mutableListOf()
}
