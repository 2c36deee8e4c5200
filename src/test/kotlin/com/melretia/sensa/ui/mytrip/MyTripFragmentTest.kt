/*
 * Opens the my-trip tab of MainActivity after a trip download plus one added excursion. It checks
 * the summary tab's step list and the detail tab's services by date, and that tapping rows opens
 * item information with the right arguments or the trip map. Helpers flatten a view tree to its
 * texts and tap the first direct child whose texts contain a string. Another helper reads the
 * opened item information's title and descriptions.
 */
package com.melretia.sensa.ui.mytrip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.App
import app.repository.TripRepository
import app.trip.model.DescriptionEntity
import app.trip.model.ExcursionEntity
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.iteminformation.ItemInformationItem
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import com.melretia.sensa.ui.protect.ProtectMapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.StandIns
import java.text.DateFormat
import java.time.Duration
import java.util.GregorianCalendar

/** The my-trip tab of the main screen over the stand-in's trip, its summary and detail tabs, each opening item information. */
@RunWith(RobolectricTestRunner::class)
class MyTripFragmentTest {
    private val app = (RuntimeEnvironment.getApplication() as App).also { StandIns.start() }
    private val trips = app.component.instanceOf(TripRepository::class.java)
    private lateinit var activity: MainActivity
    private lateinit var myTrip: MyTripFragment

    /**
     * Idles the main looper 100 ms at a time, sleeping 20 ms between checks, and fails after 500
     * rounds.
     */
    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Depth-first, in child order; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Clicks a direct child of container; first throws if no child contains the text.
     */
    private fun tap(container: ViewGroup, text: String) =
        (0 until container.childCount).map { container.getChildAt(it) }.first { text in texts(it) }.performClick()

    private fun openedInformation(): Pair<String?, List<String>> {
        await { activity.navController.currentDestination!!.id == R.id.item_information_fragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        // The title paired with every item's description, in array order.
        return args.getString("title") to args.getParcelableArray("items")!!.map { (it as ItemInformationItem).description }
    }

    @Before
    fun start() {
        runBlocking {
            trips.downloadTrip(LoginMessage.LoginSuccess("5501", "Ana", "Lindqvist", "ana.lindqvist@example.org",
                listOf(TripDTO("1042", "Northern circuit"))))
            // A second excursion on the first step, so that the summary lists that step's excursions.
            val step = trips.currentTrip()!!.steps[0].step
            // The database writes run on Dispatchers.IO.
            withContext(Dispatchers.IO) {
                // The description is inserted first, and its returned id links the new excursion
                // to it.
                val description = trips.database.descriptionDao().insertDescription(DescriptionEntity(null, 0, "Hippos at noon.", null))
                // The excursion hangs off the first step by its stepId, which must be set for the
                // !! to pass.
                trips.dao.insertExcursion(ExcursionEntity(null, "Hippo pool", 0, 1, -2.35, 34.85, null, description, step.stepId!!, "Seronera"))
            }
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the bottom item switches to the my-trip destination once the looper idles.
        activity.binding.bottomNavigationView.selectedItemId = R.id.action_mytrip
        shadowOf(Looper.getMainLooper()).idle()
        myTrip = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as MyTripFragment
    }

    /**
     * The fragment shown in the my-trip host container's nav host. The cast to T is unchecked, so
     * a wrong T fails only where the result is used.
     */
    private fun <T> tab(): T {
        @Suppress("UNCHECKED_CAST")
        return myTrip.childFragmentManager.findFragmentById(R.id.mytrip_host_container)!!.childFragmentManager.primaryNavigationFragment as T
    }

    @Test
    fun summaryShowsStepsExcursionsAndServicesAndOpensTheirInformationAndTheTripMap() {
        val summary = tab<SummaryFragment>()
        val steps = summary.binding.stepsContainer
        await { steps.childCount > 0 }
        assertEquals("Northern circuit", summary.binding.tripName.text)
        // Step 1 (region, number, name; two excursions, each with its services), then step 2 (one excursion: its services under the step).
        assertEquals(listOf("Seronera", "1", "Seronera", "River walk", "River camp", "Hippo pool", "Central plains", "2", "Central plains", "Game drive"),
            texts(steps))
        // Each step starts a new region, so each shows its region header.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE),
            (0 until steps.childCount).mapNotNull { steps.getChildAt(it).findViewById<View>(R.id.tv_region_name)?.visibility })
        val trip = runBlocking { trips.currentTrip()!! }
        // Every step's image id is a key of the summary's view cache.
        assertTrue(summary.viewCache!!.keys.containsAll(trip.steps.map { it.step.imageId }))

        tap(steps, "River walk")
        assertEquals("River walk" to listOf("Walk along the river with a ranger."), openedInformation())

        // Back on the summary, its views are rebuilt, so the container is fetched again.
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        val again = tab<SummaryFragment>().binding.stepsContainer
        await { again.childCount > 0 }
        // Taps the row containing "2", step 2's number, which opens that step's single excursion.
        tap(again, "2")
        assertEquals("Central plains" to listOf("Game drive across the central plains."), openedInformation())

        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        // The trip map image opens the trip map destination.
        tab<SummaryFragment>().binding.ivTripMap.performClick()
        await { activity.navController.currentDestination!!.id == R.id.trip_map_fragment }
        // The map shows the trip's first step.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as ProtectMapFragment
        // One marker for the first step, placed at its longitude and latitude and labelled with
        // its name.
        await { map.annotationManager?.annotations?.size == 1 }
        val marker = map.annotationManager!!.annotations.single()
        assertEquals(listOf(34.8332, -2.3331, "Seronera"), listOf(marker.point!!.longitude(), marker.point!!.latitude(), marker.textField))
    }

    @Test
    fun detailListsServicesByDateAndAServiceWithNoDocumentsOpensItsDescription() {
        // Tab index 1 is the detail tab.
        myTrip.binding!!.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = tab<DetailFragment>().binding!!.tripsContainer
        await { rows.childCount > 0 }
        // Uses the same default date format as the headers TripsObserver writes, so the
        // expectation follows the test locale.
        val day = { d: Int -> DateFormat.getDateInstance().format(GregorianCalendar(2026, 11, d).time) }
        // One header per day, each followed by its service rows.
        assertEquals(listOf(day(20), "River camp", day(21), "Game drive"), texts(rows))

        tap(rows, "Game drive")
        // A service with no documents opens its description as the only item.
        assertEquals("Game drive" to listOf("Morning game drive with a ranger."), openedInformation())
    }
}
