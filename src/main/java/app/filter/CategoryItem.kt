package app.filter

/**
 * The chosen observation category: its id, reference and title; empty until one is chosen.
 */
data class CategoryItem(
    val categoryId: Int = -1,
    val ref: String = "",
    val title: String = ""
) {
    val label get() = title
}
