package mapping

import app.trip.model.SpecieInformation
import com.melretia.sensa.ui.iteminformation.ItemInformationItem

/** A description page with its picture, under the heading of the item it belongs to. */
fun SpecieInformation.toItemInformationItem(heading: String) =
    ItemInformationItem(heading, image?.path, description.text)
