package com.melretia.sensa.ui.mytrip.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import com.melretia.sensa.tma.databinding.FragmentMyTripSummaryBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SummaryFragment : Fragment() {

    private val viewModel: SummaryViewModel by viewModels()

    private var _binding: FragmentMyTripSummaryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMyTripSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to release the destroyed view tree.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // These jobs are tied to the view lifecycle and are cancelled in onDestroyView, not
        // onDestroy.
        viewLifecycleOwner.lifecycleScope.launch {
        }

        viewLifecycleOwner.lifecycleScope.launch {
        }

        viewLifecycleOwner.lifecycleScope.launch {
        }

        binding.ivTripMap.setOnClickListener {
        }
    }

}
