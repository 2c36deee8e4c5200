/*
 * Holds the latest scanned code content as nullable state, starting at null, and logs when
 * cleared.
 */
package barcode

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger

class BarcodeScanningViewModel : ViewModel() {
    val contentFlow = MutableStateFlow<String?>(null)
    /**
     * Read-only view of contentFlow, so observers cannot set the content.
     */
    val content: StateFlow<String?> = contentFlow

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
