package app.ecosystem

import android.util.SparseArray
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.filter.CategoryItem
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** A picture taken goes into the draft and the form; the categories loaded go to the category picker. */
class PictureResultCallback(private val fragment: EcosystemFragment) :
    ActivityResultCallback<String?>, Observer<SparseArray<List<CategoryItem>>> {
    override fun onActivityResult(path: String?) {
        if (path != null) {
            fragment.viewModel.draft.picturePaths.add(path)
            fragment.addPictureThumbnail(path)
            (fragment.binding!!.rvSavedObservation.adapter as PictureAdapter).apply { pictures.add(path); notifyItemInserted(pictures.size - 1) }
        }
    }

    override fun onChanged(categories: SparseArray<List<CategoryItem>>) {
        fragment.categoryPicker?.categories = categories
    }
}
