/*
 * Hosts a nested navigation graph under a tab layout. Once the view exists, it finds the
 * NavHostFragment in mytrip_host_container and gives that controller, with shared NavOptions, to a
 * TabSelectedListener. It also registers a DestinationListener built from this fragment and keeps
 * it in a field, so that onDestroyView can detach it from the same controller before clearing the
 * binding. The other lifecycle callbacks only log.
 */
package com.melretia.sensa.ui.mytrip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.melretia.sensa.tma.R
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import base.BaseFragment
import mytriphost.DestinationListener
import mytriphost.TabSelectedListener
import viewbinding.MyTripHostBinding

@AndroidEntryPoint
class MyTripFragment : BaseFragment() {
    var binding: MyTripHostBinding? = null

    /** Added to the nested controller in onViewCreated and removed in onDestroyView. */
    private var destinationListener: DestinationListener? = null
    
    companion object {
        const val INITIAL_POSITION = 0
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.Logger.log("onCreateView")
        binding = MyTripHostBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val nestedNavHost = childFragmentManager
            .findFragmentById(R.id.mytrip_host_container) as NavHostFragment
        val navController = nestedNavHost.navController
        
        val graph = navController.graph
        // Single-top avoids stacking a second copy of a destination already on top. Popping to the
        // graph's start destination, non-inclusive, removes the entries above start before each
        // tab navigation, so switching tabs does not pile up history.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(graph.startDestination, false)
            .build()
        
        // The non-null assertion relies on onCreateView having set the binding just before; it is
        // only null again after onDestroyView.
        binding!!.apply {
            tabLayout.addOnTabSelectedListener(TabSelectedListener(navController, navOptions))
        }
        destinationListener = DestinationListener(this).also { navController.addOnDestinationChangedListener(it) }
    }
    
    override fun onResume() {
        super.onResume()
        AppLogger.Logger.log("onResume")
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.Logger.log("onDestroyView")
        destinationListener?.let {
            (childFragmentManager.findFragmentById(R.id.mytrip_host_container) as NavHostFragment?)
                ?.navController?.removeOnDestinationChangedListener(it)
        }
        // Dropping the binding lets the old views be collected while the fragment instance itself
        // stays alive on the back stack.
        binding = null
    }
    
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.Logger.log("onDestroy")
    }
}
