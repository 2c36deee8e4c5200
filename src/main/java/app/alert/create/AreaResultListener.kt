/*
 * Copies the "area" doubles from a fragment result into the form state's geometry and leaves every
 * other field unchanged.
 */
package app.alert.create

import android.os.Bundle
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

/**
 * Area result listener
 */
class AreaResultListener(private val fragment: CreateAlertFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A missing array gives empty geometry instead of null.
        val doubles: DoubleArray = bundle.getDoubleArray("area") ?: DoubleArray(0)
        fragment.viewModel.alertState.value =
            fragment.viewModel.alertStateFlow.value.copy(geometry = doubles.toList())
    }
}
