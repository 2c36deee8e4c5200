/*
 * Shows an SOS message list using the chat screen's layout. The RecyclerView is anchored at the
 * bottom and gets a MessageAdapter built with a click handler, a location handler and a data
 * observer, each given this fragment. Collectors are launched on the view lifecycle scope, and the
 * second one only when the build flavor is not "tma". The conversation eid from the arguments goes
 * to the send button's listener; SosViewModel reads the same key from its SavedStateHandle.
 */
package com.melretia.sensa.ui.protect.sos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.sos.SosButtonListener
import com.melretia.sensa.tma.BuildConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentChatBinding
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import base.BaseFragment
import app.sos.SosClickHandler
import app.sos.SosLocationHandler
import app.sos.SosAdapterObserver
import app.sos.collectSosList
import app.sos.collectSosEnabled
import app.sos.MessageAdapter

@AndroidEntryPoint
class SosFragment : BaseFragment() {

    val viewModel by viewModels<SosViewModel>()

    var binding: FragmentChatBinding? = null

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log("onCreateView")
        binding = FragmentChatBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        Logger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger.log("onResume")
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        Logger.log("onViewCreated")

        // Null when there are no arguments or the key is absent; the button listener receives that
        // null unchanged.
        val conversationEid: String? = arguments?.getString("conversationEid")

        binding!!.recyclerView.apply {

            // requireContext throws if the fragment is detached, whereas the chat screen skips
            // list setup when context is null.
            layoutManager = LinearLayoutManager(requireContext()).apply {
                stackFromEnd = true
            }
            itemAnimator = null
            setHasFixedSize(false)
        }.run {
            adapter = MessageAdapter(
                SosClickHandler(this@SosFragment),
                SosLocationHandler(this@SosFragment)
            ).apply {
                registerAdapterDataObserver(
                    SosAdapterObserver(this, this@SosFragment)
                )
            }
        }

        // Cancelled in onDestroyView along with the view lifecycle, and launched again on the next
        // onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            collectSosList()
        }

        // Only collected in flavours other than "tma"
        if (BuildConfig.FLAVOR != "tma") {
            viewLifecycleOwner.lifecycleScope.launch {
                collectSosEnabled()
            }
        }

        binding!!.button.setOnClickListener(SosButtonListener(9, this@SosFragment, conversationEid))
    }
}
