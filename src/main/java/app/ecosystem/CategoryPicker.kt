package app.ecosystem

import android.util.SparseArray
import androidx.appcompat.app.AlertDialog
import app.filter.CategoryItem
import android.content.Context

/** The observation category dialog: every category loaded (key 0, then key 1); a pick goes to [listener]. */
class CategoryPicker(
    private val context: Context,
    var categories: SparseArray<List<CategoryItem>>,
    private val listener: (CategoryItem) -> Unit,
) {
    fun show() {
        val all = (0 until categories.size()).flatMap { categories.valueAt(it) }
        AlertDialog.Builder(context)
            .setItems(all.map { it.label }.toTypedArray()) { _, which -> listener(all[which]) }
            .show()
    }
}
