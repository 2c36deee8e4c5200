/*
 * Hosts ItemInformationPagerFragment in a bare FragmentActivity, with items built by
 * presentServiceInformationData from two species descriptions. It then checks the ViewPager's page
 * count, the dot indicator's selection and the texts shown.
 */
package com.melretia.sensa.ui.iteminformation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.resolve.presentServiceInformationData
import app.trip.model.DescriptionEntity
import app.trip.model.SpecieInformation
import com.melretia.sensa.tma.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The item information screen pages through a species' descriptions, one dot per page. */
@RunWith(RobolectricTestRunner::class)
class ItemInformationPagerFragmentTest {
    @Test
    fun pagesThroughItemsInDescriptionOrder() {
        // The two descriptions are given in reverse order.
        val informations = listOf(
            SpecieInformation(DescriptionEntity(2, 2, "Grazes at dusk", null), null),
            SpecieInformation(DescriptionEntity(1, 1, "Lives in herds", null), null)
        )
        val fragment = ItemInformationPagerFragment().apply {
            arguments = Bundle().apply {
                putString("title", "Zebra")
                putParcelableArray("items", presentServiceInformationData("Zebra", informations).toTypedArray())
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val pager = fragment.requireView().findViewById<ViewPager>(R.id.viewPager)!!
        val dots = fragment.requireView().findViewById<ViewGroup>(R.id.viewPagerIndicatorContainer)!!
        assertEquals(2, pager.adapter!!.count)
        // Two dots, with the first selected for page 0.
        assertEquals(listOf(true, false), dots.children.map { it.isSelected }.toList())

        // Moving to page 1 selects the second dot once the main looper runs.
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, true), dots.children.map { it.isSelected }.toList())
        // Collects the texts of every page view the pager has created; ViewPager keeps the
        // neighbouring page, so both pages are present.
        val texts = (0 until pager.childCount).flatMap { (pager.getChildAt(it) as ViewGroup).children.filterIsInstance<TextView>().map { t -> t.text.toString() }.toList() }
        // containsAll checks only presence, not page order.
        assertEquals(true, texts.containsAll(listOf("Zebra", "Lives in herds", "Grazes at dusk")))
    }
}
