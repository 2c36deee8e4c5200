package infoscreen

import androidx.lifecycle.viewModelScope
import app.trip.model.SpecieWithIcon
import com.melretia.sensa.ui.info.getSpecieInformations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.melretia.sensa.ui.info.InfoFragment
import kotlinx.coroutines.launch

/** A tap on a species' label on the park map opens that species' information. */
open class LabelClickListener(private val fragment: InfoFragment, private val specie: SpecieWithIcon) : OnPointAnnotationClickListener {
    override fun onAnnotationClick(annotation: PointAnnotation): Boolean {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { getSpecieInformations(viewModel, specie.specie.name) }
        return true
    }
}

/** The same, for the label of a species drawn as a multipolygon. */
class MultiPolygonLabelClickListener(fragment: InfoFragment, specie: SpecieWithIcon) : LabelClickListener(fragment, specie)
