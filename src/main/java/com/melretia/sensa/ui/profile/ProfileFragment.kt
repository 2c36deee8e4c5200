/*
 * Hosts the profile screen. It uses the same binding lifecycle as the other fragments: inflate in
 * onCreateView, clear in onDestroyView. onViewCreated wires each row to a navigation action built
 * by NavFlow. Three rows open the same debug destination and differ only in the DebugPage they
 * pass. Logout is handed to a SettingViewModel scoped to this fragment. Last, the user profile is
 * loaded in a coroutine bound to the view lifecycle.
 */
package com.melretia.sensa.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import logging.AppLogger
import com.melretia.sensa.tma.databinding.FragmentProfileHostBinding
import com.melretia.sensa.ui.profile.setting.SettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import profile.showUserProfile

//- ProfileFragment ------------------------------------------------------------------------------*

@AndroidEntryPoint
class ProfileFragment : BaseFragment() {

    /**
     * The public Lazy and the private delegate share one instance, so code outside the class can
     * reach the same view model through viewModelLazy.value.
     */
    val viewModelLazy = viewModels<SettingViewModel>()
    private val viewModel: SettingViewModel by viewModelLazy

    private var _binding: FragmentProfileHostBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        AppLogger.log("onCreateView")

        _binding = FragmentProfileHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Dropped after super so the old view tree is not kept alive by the fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        
        // Captured once, so every listener below navigates through the same controller for this
        // view.
        val navigator = findNavController()

        //  Show qr token screen
        binding.qrCode.setOnClickListener { navigator.navigate(NavFlow.qrTokenFragment()) }

        //  Show debug stuff
        binding.tvSatConnect.setOnClickListener { navigator.navigate(NavFlow.debugFragment(DebugPage.DebugSatConnect))}

        //  Show settings screen
        binding.tvSettings.setOnClickListener { navigator.navigate(NavFlow.settingFragment()) }

        //  Show debug stuff
        binding.tvMessageDebug.setOnClickListener { navigator.navigate(NavFlow.debugFragment(DebugPage.DebugMessageConversation))}

        //  Show debug stuff
        binding.tvTrackerDebug.setOnClickListener { navigator.navigate(NavFlow.debugFragment(DebugPage.DebugTrackerDetail))}

        //  Logout
        binding.tvLogout.setOnClickListener {
            // Only triggers the view model. Any navigation or state change after logout happens
            // there, not in this listener.
            viewModel.logout()
        }

        //- Get current profile ---------------------------------------------------------*

        viewLifecycleOwner.lifecycleScope.launch {
            // Launched on the view lifecycle scope, so loading stops if the view is destroyed
            // first.
            showUserProfile()
        }
    }
}

//- ProfileFragment ------------------------------------------------------------------------------*
