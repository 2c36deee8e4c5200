package app.resolve

import app.trip.model.SpecieInformation
import mapping.toItemInformationItem

/** The pages of the item information screen for title, in the descriptions' order. */
fun presentServiceInformationData(title: String, informations: List<SpecieInformation>) =
    informations.sortedBy { it.description.order }.map { it.toItemInformationItem(title) }
