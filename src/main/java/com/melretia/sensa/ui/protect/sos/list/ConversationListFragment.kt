/*
 * Shows a list of conversations in a RecyclerView. onCreateView inflates the layout by hand and
 * builds the binding from the looked-up RecyclerView and the root FrameLayout. onViewCreated wires
 * up the adapter, then collects the view model's conversation flow into that adapter for as long
 * as the view lives. The binding exists only between onCreateView and onDestroyView, which clears
 * it.
 */
package com.melretia.sensa.ui.protect.sos.list

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.tma.R
import com.melretia.sensa.tma.databinding.FragmentConversationListBinding
import base.BaseFragment
import kotlinx.coroutines.launch
import logging.AppLogger

class ConversationListFragment : BaseFragment() {
    private var binding: FragmentConversationListBinding? = null
    private val viewModel: ConversationListViewModel by viewModels()

    companion object {
        private const val INITIAL_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log("onCreateView")
        val view = inflater.inflate(R.layout.fragment_conversation_list, container, false)
        // The lookup can return null, so a missing RecyclerView fails here with a
        // NullPointerException that names the resource, not later with an unexplained crash.
        val rvConversations = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvConversations)
        if (rvConversations == null) {
            val resourceName = view.resources.getResourceName(R.id.rvConversations)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException.
        val layout = view as FrameLayout
        binding = FragmentConversationListBinding(rvConversations, layout)
        return layout
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // The `!!` holds because onViewCreated runs only after onCreateView has set the binding.
        binding!!.apply {
            rvConversations.layoutManager = LinearLayoutManager(requireContext())
            // A null animator means list updates are drawn straight away, with no change
            // animations.
            rvConversations.itemAnimator = null
            // Passing false lets the RecyclerView re-measure itself when the number of items
            // changes.
            rvConversations.setHasFixedSize(false)

            val listener = ConversationItemListener(this@ConversationListFragment)
            val listAdapter = ConversationAdapter(listener, ConversationItemCallback)

            rvConversations.adapter = listAdapter
        }

        // Tying the coroutine to the view lifecycle cancels collection when the view is torn down,
        // so it does not outlive the binding. The safe calls below skip an update if the binding
        // or adapter is absent.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted list replaces the adapter's whole list through submitList.
            viewModel.conversationsFlow.collect { conversations ->
                (binding?.rvConversations?.adapter as? ConversationAdapter)?.submitList(conversations)
            }
        }
    }
}
