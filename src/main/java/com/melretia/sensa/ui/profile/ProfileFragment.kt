package com.melretia.sensa.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import logging.AppLogger
import com.melretia.sensa.tma.databinding.FragmentProfileHostBinding
import com.melretia.sensa.ui.profile.setting.SettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

//- ProfileFragment ------------------------------------------------------------------------------*

@AndroidEntryPoint
class ProfileFragment : Fragment() {

    /**
     * Scoped to this fragment through viewModels(), not shared with the activity.
     */
    private val viewModel: SettingViewModel by viewModels()

    private var _binding: FragmentProfileHostBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws.
     */
    private val binding get() = _binding!!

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
        // Releases the view tree, because the fragment can stay alive without a view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        
        // Looked up once, and every click listener below captures the same controller.
        val navigator = findNavController()

        //  Show qr token screen
        binding.qrCode.setOnClickListener { navigator.navigate(NavFlow.qrTokenFragment()) }

        //  Show debug stuff
        binding.tvSatConnect.setOnClickListener { navigator.navigate(NavFlow.debugFragment(ViPageNumber.DebugSatConnect))}

        //  Show settings screen
        binding.tvSettings.setOnClickListener { navigator.navigate(NavFlow.settingFragment()) }

        //  Show debug stuff
        binding.tvMessageDebug.setOnClickListener { navigator.navigate(NavFlow.debugFragment(ViPageNumber.DebugMessageConversation))}

        //  Show debug stuff
        binding.tvTrackerDebug.setOnClickListener { navigator.navigate(NavFlow.debugFragment(ViPageNumber.DebugTrackerDetail))}

        //  Logout
        binding.tvLogout.setOnClickListener {
            viewModel.logout()
        }

        //- Get current profile ---------------------------------------------------------*

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below it. Each emission is reduced to its user. collectLatest cancels handling of an
            // older profile as soon as a newer one arrives.
            viewModel.settingsState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .map { it.user }
                .collectLatest { profile ->
                }
        }
    }
}

//- ProfileFragment ------------------------------------------------------------------------------*
