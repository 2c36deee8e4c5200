package com.melretia.sensa.ui.profile.trackerdebug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.MessageDebugBinding
import logging.AppLogger
import kotlinx.coroutines.launch
import base.BaseFragment

/**
 * Debug screen that lists tracker log entries in a RecyclerView while its view exists.
 */
class TrackerDebugFragment : BaseFragment() {

    val viewModel: TrackerDebugViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView, so the `!!` uses throw outside that
     * window.
     */
    var binding: MessageDebugBinding? = null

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
        binding = MessageDebugBinding.inflate(inflater, container)
        return binding!!.root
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
        // Cleared after super so the fragment holds no views once the view is destroyed.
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
        AppLogger.log("onViewCreated")
        // Without a context the list is left with no layout manager or adapter.
        if (context != null) {
            AppLogger.log("handleBottomNavigation")

            binding!!.recyclerView.let {
                it.layoutManager = LinearLayoutManager(context)
                // Content changes do not resize the RecyclerView itself, so it can skip a full
                // layout pass.
                it.setHasFixedSize(true)
                // Starts with an empty list and is filled later.
                it.adapter = TrackerLogAdapter(ArrayList(), TrackerLogClickListener(this))
            }
        }

        // Launched on the view lifecycle, so this work is cancelled at onDestroyView and restarts
        // with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            TrackerLogsCollector(this@TrackerDebugFragment).collect()
        }

        // Separate coroutine so this runs independently of the log collector above.
        viewLifecycleOwner.lifecycleScope.launch {
            MessageTypeObserver(this@TrackerDebugFragment).observe()
        }

    }



}
