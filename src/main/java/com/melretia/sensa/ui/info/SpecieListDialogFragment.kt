/*
 * Shows a centred, title-less dialog that lists species of one type. It sets up a vertical
 * RecyclerView with an empty adapter, starts loading that type on the view model's scope, and
 * observes the species LiveData for the view's lifetime.
 */
package com.melretia.sensa.ui.info

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseDialogFragment
import com.melretia.sensa.tma.databinding.FragmentInfoSpecieSelectorBinding
import kotlinx.coroutines.launch

class SpecieListDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Used only when the fragment has no arguments bundle, because getInt on a bundle without
         * "specieType" already returns 0.
         */
        private const val DEFAULT_SPECIE_TYPE = 0
    }

    private val viewModel: SpecieListViewModel by viewModels()
    var binding: FragmentInfoSpecieSelectorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This has to happen before the view is returned, because a window feature can't be
        // requested after content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return FragmentInfoSpecieSelectorBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onResume() {
        super.onResume()
        // This is applied on resume, when the dialog window exists and is showing, so it wraps its
        // content.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            binding!!.rvSpecies.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding!!.rvSpecies.adapter = SpecieListAdapter(
                ArrayList(), SpecieSelectionHandler(this)
            )
        }

        val dialogSpecieType = arguments?.getInt("specieType") ?: DEFAULT_SPECIE_TYPE
        // Loading runs on the view model's scope, so it survives view recreation and stops only
        // when the view model is cleared.
        viewModel.viewModelScope.launch {
            getSpeciesByType(viewModel, dialogSpecieType)
        }

        viewModel.species.observe(viewLifecycleOwner, SpeciesObserver(this))
    }
}
