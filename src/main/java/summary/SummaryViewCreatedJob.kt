/*
 * While the fragment is started, loads each emitted file's url with Glide into the view cached
 * under its id.
 */
package summary

import com.bumptech.glide.Glide
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import extensions.ScreenHelpers

suspend fun summaryViewCreatedJob(fragment: SummaryFragment) {
    ScreenHelpers.repeatWhileStarted(fragment) {
        fragment.viewModel.eventFlow.collect { files ->
            for (file in files) {
                // Files without a url, or whose id has no cached view, are skipped.
                val url = file.url ?: continue
                fragment.viewCache?.get(file.id)?.let { v ->
                    Glide.with(fragment).load(url).into(v)
                }
            }
        }
    }
}
