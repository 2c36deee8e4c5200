package com.melretia.sensa.ui.protect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.melretia.sensa.databinding.ProtectFragmentBinding
import logging.AppLogger
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.AlertNotificationViewModel
import kotlinx.coroutines.launch
import base.BaseFragment

class ProtectFragment :
    BaseFragment()
{

    var binding: ProtectFragmentBinding? = null

    val alertViewModel: AlertNotificationViewModel by activityViewModels()

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the [View] for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.log("onCreateView")
        val view = inflater.inflate(R.layout.fragment_protect_host, container, false)

        // Bind the views to binding class
        binding = ProtectFragmentBinding.bind(view)
        return view
    }


    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * This is generally
     * tied to [Activity.onResume] of the containing
     * Activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host is nested in this fragment's layout, hence the child manager; the cast throws
        // if it is missing or of another type.
        val host: NavHostFragment = childFragmentManager.findFragmentById(R.id.protect_host_container)
                as NavHostFragment

        /**
         * Get the navigation controller of the NavHostFragment declared in the fragment layout.
         */
        val navController = host.navController

        /**
         * Navigation options for transitioning between fragment [Destination]s that are part of
         * the sub graph.
         */
        val navOpts = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestination, false)
            .build()

        binding!!.tabLayout.addOnTabSelectedListener(ProtectTabSelectedListener(
            navController,
            navOpts
        ))

        // Keeps the selected tab in step with destinations reached by means other than a tab tap.
        navController.addOnDestinationChangedListener(
            ProtectDestinationChangedListener(this)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            collectTabBadges()
        }

    }



    /**
     * Selects the tab that matches the given destination.
     */
    fun selectTab(destId: Int) {
        // Maps a destination to a tab index; both SOS screens share tab 0, and unknown
        // destinations give -1 so the current tab is left unchanged.
        val pos = when (destId) {
            R.id.alert_fragment -> 1
            R.id.sos_fragment -> 0
            R.id.sos_conversation_list_fragment -> 0

            R.id.ecosystem_fragment -> 2

            else -> -1
        }

        if (pos >= 0) {
            // Throws if called after onDestroyView, since the binding is then null.
            binding!!.tabLayout.apply {
                selectTab(getTabAt(pos))
            }
        }
    }


    companion object {
        /**
         * Matches the SOS tab index used in selectTab.
         */
        const val DEFAULT_TAB = 0
    }
}
