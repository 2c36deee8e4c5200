/*
 * Rebuilds the trip summary each time the view model emits a trip with its steps: it sets the trip
 * name, clears the steps container, and adds one row per step, then excursion and service rows.
 * While building, it records each image id against the ImageView that should show it in
 * fragment.viewCache. It then passes all collected ids to LoadImagesCoroutine.
 * summaryViewCreatedJob reads the same viewCache to place loaded files into those views, and it
 * skips ids that are not in the map.
 */
package summary

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.SummaryClickListener
import app.ui.DispatchingClickListener
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import kotlinx.coroutines.flow.collectLatest
import extensions.ScreenHelpers

suspend fun summaryStepsJob(fragment: SummaryFragment) {
    ScreenHelpers.repeatWhileStarted(fragment) {
        // collectLatest cancels the handling of an older emission when a newer one arrives.
        fragment.viewModel.tripStateFlow.collectLatest { tripWithSteps ->
            if (tripWithSteps == null) {
                // A null trip leaves the previous emission's views on screen.
                return@collectLatest
            }

            fragment.binding.tripName.text = tripWithSteps.trip.tripName

            // Clearing the container and replacing the map together keeps no row or image id from
            // a previous trip; the !! uses below rely on this fresh map.
            fragment.binding.stepsContainer.removeAllViews()
            fragment.viewCache = mutableMapOf()

            // Steps are numbered from 1 in list order, so the third step shows 3.
            var stepNumber = 0
            val iterator = tripWithSteps.steps.iterator()
            // Region of the last step that showed a region label, so a label appears only when the
            // region changes.
            var lastRegion = ""
            while (iterator.hasNext()) {
                val stepWithExcursions = iterator.next()
                ++stepNumber

                // Each step inflates its own layout, so the views looked up below belong to this
                // step only.
                val step = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.my_trip_summary_step_layout, null)
                        as LinearLayout

                val excursionContainer: LinearLayout = step
                    .requireViewById(R.id.excursion_container)
                val tvStepName: TextView = step
                    .requireViewById(R.id.tv_step_name)
                val ivStepPicture: ImageView = step
                    .requireViewById(R.id.iv_step_picture)
                val tvRegionName: TextView = step
                    .requireViewById(R.id.tv_region_name)
                val tvStepNumber: TextView = step.requireViewById(R.id.tv_step_number)

                tvStepNumber.text = stepNumber.toString()
                tvStepName.text = stepWithExcursions.step.name

                // Steps without an image get no image load.
                stepWithExcursions.step.imageId?.let { stepId ->
                    fragment.viewCache!![stepId] = ivStepPicture
                }

                step.setOnClickListener(SummaryClickListener(
                            2,
                            fragment, stepWithExcursions))

                val excursions = stepWithExcursions.excursions
                val firstExcursion = excursions.firstOrNull()

                // The region comes only from the first excursion. For steps with regions A, A,
                // null, A, B, the label shows on steps 1 and 5. A null region leaves lastRegion
                // unchanged, so A after the null is not shown again.
                val region = firstExcursion?.excursion?.region
                if (region != null && region != lastRegion) {
                    lastRegion = region
                    tvRegionName.text = lastRegion
                    tvRegionName.visibility = View.VISIBLE
                }

                // The step row is added before its excursion rows, which case 2 adds to
                // stepsContainer as siblings after it, not inside the step.
                fragment.binding.stepsContainer.addView(step)

                /** Case 2:  If there are more than one, list them. */
                if (excursions.size > 1) {
                    // List the excursions; id 0 is the default group.
                    for (e in excursions) {

                        // An excursion with id 0 gets no row of its own, and its services go into
                        // the step's excursionContainer instead.
                        if (e.excursion.id == 0L) {
                            // If the excursion is the default group, then
                            // show the services below the step, but DO NOT
                            // show an excursion row.
                            for (service in e.services) {
                                // Services of type 9999 are skipped in each of the three service
                                // loops.
                                if (service.type == 9999) {
                                    continue
                                }
                                val serviceRow =
                                    LayoutInflater
                                        .from(fragment.requireContext())
                                        .inflate(
                                            R.layout.my_trip_summary_service_layout,
                                            null) as
                                                ConstraintLayout

                                val tvServiceName =
                                    serviceRow.requireViewById<TextView>(R.id.tv_service_name)
                                tvServiceName.text = service.name
                                excursionContainer.addView(serviceRow)
                            }
                            // Skips the excursion-row code below for the id 0 group.
                            continue
                        }
                        val excursion = LayoutInflater.from(fragment.requireContext())
                            .inflate(R.layout.my_trip_summary_excursion_layout, null)
                                as LinearLayout

                        val tvExcursionName: TextView = excursion
                            .requireViewById(R.id.tv_excursion_name)
                        val ivExcursionPicture: ImageView = excursion
                            .requireViewById(R.id.iv_excursion_picture)

                        val serviceContainer: LinearLayout = excursion
                            .requireViewById(R.id.service_container)

                        tvExcursionName.text = e.excursion.name

                        // Image ids share one map with step images, so if two views carry the same
                        // id, the later put wins and only that view is kept.
                        e.excursion.imageId?.let { excursionId ->
                            fragment.viewCache!![excursionId] = ivExcursionPicture
                        }

                        excursion.setOnClickListener(DispatchingClickListener(
                            2, fragment, e))

                        // Excursion rows are appended in list order, each directly after the
                        // previous excursion's row.
                        fragment.binding.stepsContainer.addView(excursion)

                        // Services of an excursion with a row go into that excursion's own
                        // serviceContainer.
                        for (service in e.services) {
                            if (service.type == 9999) {
                                continue
                            }
                            val serviceRow =
                                LayoutInflater
                                    .from(fragment.requireContext())
                                    .inflate(
                                        R.layout.my_trip_summary_service_layout,
                                        null) as
                                            ConstraintLayout

                            val tvServiceName =
                                serviceRow.requireViewById<TextView>(R.id.tv_service_name)
                            tvServiceName.text = service.name
                            serviceContainer.addView(serviceRow)
                        }
                    }
                } else {
                    /** Case 1. At most one excursion, so only show the services */
                    // list all service for single excursion, or default
                    // group.
                    excursions.firstOrNull()?.let { e ->

                        for (service in e.services) {
                            if (service.type == 9999) {
                                continue
                            }
                            // Reached only for a step with exactly one excursion, whatever its id.
                            // With none, firstOrNull is null and the step gets no service rows.
                            val serviceRow =
                                LayoutInflater
                                    .from(fragment.requireContext())
                                    .inflate(
                                        R.layout.my_trip_summary_service_layout,
                                        null) as
                                            ConstraintLayout

                            val tvServiceName =
                                serviceRow.requireViewById<TextView>(R.id.tv_service_name)
                            tvServiceName.text = service.name
                            // Only in this one-excursion case do service rows get a click
                            // listener, which is given the service itself.
                            serviceRow.setOnClickListener(SummaryClickListener(
                                3,
                                fragment, service))
                            excursionContainer.addView(serviceRow)
                        }
                    }

                }

            }

            // Runs once after all steps are built, so one call covers every image, and each id
            // appears once even if several views shared it.
            fragment.viewCache?.let { viewCache ->
                val imageIds = viewCache.keys.toList()
                LoadImagesCoroutine(fragment.viewModel, imageIds).run()
            }

        }
    }
}
