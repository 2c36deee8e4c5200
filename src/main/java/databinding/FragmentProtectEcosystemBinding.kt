package databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Binding of fragment_protect_ecosystem, built by EcosystemFragment from the views it looked up. */
class FragmentProtectEcosystemBinding(
    val root: LinearLayout,
    val etObservationDescription: EditText,
    val ivCancelObservation: ImageView,
    val ivSendObservation: ImageView,
    val ivTakePicture: ImageView,
    val pictureContainer: LinearLayout,
    val rvSavedObservation: RecyclerView,
    val spCategory: TextView,
    val spQuantity: TextView
)
