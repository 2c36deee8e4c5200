package com.melretia.sensa.ui

/** The current satellite rental as the main screen shows it: the TrackerRental row. */
typealias TrackerRental = widgets.ContactEntity
