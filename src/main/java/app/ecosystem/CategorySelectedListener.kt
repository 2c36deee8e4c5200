/*
 * Stores the picked category in the draft, saves the typed description with it, then redraws the
 * form from the draft.
 */
package app.ecosystem

import app.filter.CategoryItem
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** Puts the category picked into the observation draft. */
class CategorySelectedListener(private val fragment: EcosystemFragment) : (CategoryItem) -> Unit {
    override fun invoke(category: CategoryItem) {
        fragment.viewModel.draft.category = category
        fragment.viewModel.draft.description = fragment.binding!!.etObservationDescription.text.toString()
        fragment.renderForm()
    }
}
