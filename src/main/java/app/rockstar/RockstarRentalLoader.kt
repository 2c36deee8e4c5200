package app.rockstar

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel
import kotlinx.coroutines.flow.collect

/** Keeps the rental of the view model up to date with the repository. */
class RockstarRentalLoader(private val model: RockstarConnectViewModel) {

    suspend operator fun invoke() {
        // Each emission, null included, replaces the rental; this never returns while the flow
        // stays active.
        model.authRepository.observeRental().collect { rental ->
            model.rentalState.value = rental
        }
    }
}
