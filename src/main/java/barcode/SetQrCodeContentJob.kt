/*
 * Publishes scanned content to the view model, replacing any earlier value.
 */
package barcode

suspend fun setQrCodeContentJob(viewModel: BarcodeScanningViewModel, content: String) {
    viewModel.contentFlow.value = content
}
