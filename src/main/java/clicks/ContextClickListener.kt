package clicks

import android.content.Context
import android.view.View
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** The observation form's category field: opens the category picker. */
class ContextClickListener(
    private val type: Int,
    private val fragment: EcosystemFragment,
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.categoryPicker?.show()
    }
}
