package app.ui2

import app.repository.ActivateFakeLocationAction
import app.repository.UpdateLocationAction
import com.melretia.sensa.ui.info.InfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import tf.j0_2

suspend fun updateFakeLocation(viewModel: InfoViewModel, lat: Double, lng: Double) {
    val repository2 = viewModel.authRepository
    // the actions are the suspend blocks run on the dispatcher
    withContext(j0_2.b_3, UpdateLocationAction(repository2, true, lat, lng, null) as suspend CoroutineScope.() -> Any?)
    // Each withContext suspends until its action finishes, so the location is stored before fake
    // location is activated.
    withContext(j0_2.b_3, ActivateFakeLocationAction(repository2, true, null) as suspend CoroutineScope.() -> Any?)
}
