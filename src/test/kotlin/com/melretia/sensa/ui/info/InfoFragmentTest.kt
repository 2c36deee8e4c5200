/*
 * Runs the park map tab of MainActivity under Robolectric after a trip download. It checks the
 * Mapbox style's sources and layers, the species list dialog, the label annotations and the long
 * press. Here await idles the main looper in 100 ms steps, sleeps 20 ms between checks, and fails
 * the test if the condition still does not hold after 500 rounds.
 */
package com.melretia.sensa.ui.info

import android.os.Looper
import app.App
import app.repository.TripRepository
import com.melretia.sensa.ui.info.SpecieListAdapter
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.iteminformation.ItemInformationItem
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/** The park map tab of the main screen over the stand-in's trip, its species list and its long press. */
@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {
    private val app = (RuntimeEnvironment.getApplication() as App).also { StandIns.start() }
    private lateinit var activity: MainActivity
    private lateinit var info: InfoFragment
    private val trips = app.component.instanceOf(TripRepository::class.java)

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Opens the fauna list and picks its species at [position]; returns the list's names. */
    private fun pickFauna(position: Int): List<String> {
        info.binding.faunaButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = info.parentFragmentManager.fragments.filterIsInstance<SpecieListDialogFragment>().single()
        // Measured and laid out by hand at 480 by 800; without that, the recycler has no children
        // to click.
        val list = dialog.binding!!.rvSpecies.apply { measure(0, 0); layout(0, 0, 480, 800) }
        await { list.adapter!!.itemCount > 0 }
        // Laid out again once items have arrived, so their rows exist as children.
        list.layout(0, 0, 480, 800)
        // The list is not scrolled, so the child at position matches the item at that index.
        list.getChildAt(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns every name the adapter holds, in list order.
        return (list.adapter as SpecieListAdapter).specieList.map { it.specie.name }
    }

    /**
     * The first point of the outer ring of the style's only source. It is null when there is no
     * source, more than one, or no polygon.
     */
    private fun drawnArea() = (info.mapView!!.getMapboxMap().getStyle().sources.values.singleOrNull()?.geometry as? Polygon)?.coordinates()?.get(0)?.get(0)

    /** The traveller's trip is stored; the main screen's start-up work downloads its park data while the map tab is open. */
    @Before
    fun start() {
        runBlocking {
            trips.downloadTrip(LoginMessage.LoginSuccess("5501", "Ana", "Lindqvist",
                "ana.lindqvist@example.org", listOf(TripDTO("1042", "Northern circuit"))))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Right after setup, the nav host's primary fragment is expected to be the map tab.
        info = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as InfoFragment
    }

    @Test
    fun speciesPickedInTheListIsDrawnAndItsLabelOpensItsInformation() {
        val style = info.mapView!!.getMapboxMap().getStyle()
        // The park's limits are drawn once the download has stored them.
        await { style.sources.values.any { (it.geometry as? Polygon)?.coordinates()?.first()?.first() == Point.fromLngLat(34.7, -2.2) } }
        await { runBlocking { trips.pendingCount() } == 0 }

        // Picks Lion, the first of the two fauna.
        assertEquals(listOf("Lion", "Giraffe"), pickFauna(0))
        // The species' area replaces the limits, in green; another species draws its own.
        await { drawnArea() == Point.fromLngLat(34.8, -2.3) }
        // Only one layer remains, and its fill and outline are two greens.
        assertEquals("#38761d" to "#274e13", style.layers.values.single().let { it.fillColor to it.fillOutlineColor })
        // Giraffe, at index 1, draws its own area with first point 34.75, -2.45.
        pickFauna(1)
        await { drawnArea() == Point.fromLngLat(34.75, -2.45) }
        // Picking a species leaves the map tab as the destination.
        assertEquals(R.id.action_parkinfo, activity.navController.currentDestination!!.id)
        // One point-annotation manager holds the single label, whose icon is the species'
        // thumbnail address.
        val labels = info.mapView!!.annotations.managers.filterIsInstance<PointAnnotationManager>().single()
        val label = labels.annotations.single()
        assertEquals("http://127.0.0.1:18081/images/backofficeIMG/thumbs/giraffe.png", label.iconImage)

        // Clicking the label through its listener opens item information with the species' title
        // and descriptions.
        labels.clickListeners.single().onAnnotationClick(label)
        await { activity.navController.currentDestination!!.id == R.id.item_information_fragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("Giraffe", args.getString("title"))
        assertEquals(listOf("The tallest living animal."), args.getParcelableArray("items")!!.map { (it as ItemInformationItem).description })
    }

    @Test
    fun longPressStoresAFakeLocationAndCentresTheMapOnIt() {
        val map = info.mapView!!.getMapboxMap()
        // The map coordinate under pixel (100, 50) is computed before the press, so the stored
        // location can be compared with it.
        val pressed = map.coordinateForPixel(ScreenCoordinate(100.0, 50.0))
        info.mapView!!.performLongClick(100f, 50f)

        val users = app.component.messagingDatabase.get().userQueries()
        // The long press enables the fake location asynchronously, so the test waits for the flag.
        await { users.currentUser().executeAsOne().isFakeLocationEnabled }
        val user = users.currentUser().executeAsOne()
        assertEquals(Point.fromLngLat(pressed.longitude(), pressed.latitude()), Point.fromLngLat(user.longitude, user.latitude))
        // The camera then centres on the pressed point.
        await { map.cameraState.center == pressed }
    }
}
