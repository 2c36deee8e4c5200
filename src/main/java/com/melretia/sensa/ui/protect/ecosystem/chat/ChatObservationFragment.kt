/*
 * Runs a chat list screen tied to a conversation id. onCreateView inflates a view binding and
 * onDestroyView drops it, so the binding exists only between those two calls, and every `!!` read
 * depends on that. onViewCreated sets up a bottom-anchored RecyclerView with an adapter and a data
 * observer, each given this fragment. It then reads the conversation id from the arguments, writes
 * it into the view model's LiveData and passes it to a coroutine on the view model's scope.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentChatBinding
import kotlinx.coroutines.launch
import logging.AppLogger as Logger

@AndroidEntryPoint
class ChatObservationFragment : BaseFragment() {

    val viewModel by viewModels<ChatObservationViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView; reading it with `!!` outside that
     * window throws.
     */
    var binding: FragmentChatBinding? = null

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("onCreate")
        super.onCreate(savedInstanceState)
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
        // Cleared after super because the fragment can outlive its view, and holding the binding
        // would keep the destroyed view hierarchy reachable.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger.log("onResume")
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        Logger.log("onViewCreated")

        // The list is set up only when context is non-null; otherwise the recycler view gets no layout
        // manager or adapter.
        if (context != null) {
            binding!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(context).apply {
                    // stackFromEnd fills the list from the bottom, so a short list sits against
                    // the bottom edge, as in a chat.
                    stackFromEnd = true
                }
                itemAnimator = null
                setHasFixedSize(false)
            }.run {
                adapter =
                    ChatObservationAdapter(MarkReadClickListener(this@ChatObservationFragment)).apply {
                        registerAdapterDataObserver(
                            AdapterScrollObserver(this, this@ChatObservationFragment)
                        )
                    }
            }
        }

        // Launched in the view lifecycle scope, so it is cancelled in onDestroyView and launched
        // again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewCreatedCoroutine(this@ChatObservationFragment)
        }

        binding!!.button.setOnClickListener(ChatClickListener(this@ChatObservationFragment, 11))

        // Bundle.getLong returns 0 for a missing key and the elvis covers null arguments, so both
        // cases give 0L.
        val conversationId = arguments?.getLong("conversationId") ?: 0L

        viewModel.conversationId.value = conversationId

        // Runs on the view model's scope, so it survives view destruction until the view model is
        // cleared, and each onViewCreated starts another one.
        viewModel.viewModelScope.launch {
            setConversationIdCoroutine(viewModel, conversationId)
        }

    }
}
