/*
 * Drives a form for building an alert: it inflates a bound layout, listens for an "area" result,
 * starts two collectors on the view's lifecycle scope and attaches handler objects to six buttons.
 * The three choice methods read (label, value) pair lists from the view model's state and show a
 * suspending dialog of the labels. They map the chosen labels back to positions and write those
 * positions into the state with copy. The binding exists only between onCreateView and
 * onDestroyView, so the binding!! calls in onViewCreated depend on that order. A dismissed dialog
 * yields null, and each chooser then returns without touching the state.
 */
package com.melretia.sensa.ui.protect.alert.create

import app.alert.create.AreaResultListener
import app.alert.create.CreateAlertActionListener
import app.alert.create.CreateAlertClickHandler
import app.alert.create.FormStateCollector
import app.alert.create.SubmitSuccessCollector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import base.BaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.tma.R
import com.melretia.sensa.tma.databinding.FragmentProtectAlertCreateBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import kotlin.coroutines.resume

@AndroidEntryPoint
class CreateAlertFragment : BaseFragment() {

    val viewModel: CreateAlertViewModel by viewModels()

    /**
     * Holds a value only from onCreateView until onDestroyView; any binding!! after the view is
     * destroyed throws.
     */
    var binding: FragmentProtectAlertCreateBinding? = null

    val points: ArrayList<Geometry.Point> = ArrayList()

    companion object {
        const val DEFAULT_CHOICE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        AppLogger.log("onCreateView")
        val root = inflater.inflate(R.layout.fragment_protect_alert_create, container, false)
        // The binding wraps the same root view that is returned, so views reached through it are
        // the ones shown on screen.
        binding = FragmentProtectAlertCreateBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Dropping the reference after the view is torn down lets the old view hierarchy be freed
        // while the fragment instance lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        val listener = AreaResultListener(this)
        // The geometry screen returns its "area" result through the shared fragment manager.
        parentFragmentManager.setFragmentResultListener("area", this, listener::invoke)

        // Both collectors run in the view's lifecycle scope, so they stop when the view is
        // destroyed and are launched again when a new view is created.
        viewLifecycleOwner.lifecycleScope.launch { FormStateCollector(this@CreateAlertFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { SubmitSuccessCollector(this@CreateAlertFragment).collect() }

        // The same two handler classes serve several buttons; the integer passed with the fragment
        // tells the buttons apart.
        binding!!.btAlertType.setOnClickListener(CreateAlertActionListener(this, 0))
        binding!!.btAlertRecipientVisitor.setOnClickListener(CreateAlertClickHandler(this, 0))
        binding!!.btAlertRecipientStaff.setOnClickListener(CreateAlertClickHandler(this, 1))
        binding!!.btClearAlert.setOnClickListener(CreateAlertActionListener(this, 1))
        binding!!.btCreateArea.setOnClickListener(CreateAlertClickHandler(this, 2))
        binding!!.btSendAlert.setOnClickListener(CreateAlertActionListener(this, 2))
    }

    // Suspends until the user confirms (selected items) or dismisses (null) the dialog
    suspend fun showAlertChoiceDialog(title: String, list: ArrayList<String>, isMultiChoice: Boolean): Set<String>? =
        suspendCancellableCoroutine { continuation ->
            val selectedItems = LinkedHashSet<String>() // Where we track the selected items
            // A single choice starts on DEFAULT_CHOICE, so OK without a tap returns that item.
            if (!isMultiChoice) list.getOrNull(DEFAULT_CHOICE)?.let { selectedItems.add(it) }
            // The dialog is not cancellable, so the user closes it only through OK or dismiss, and
            // one of them always resumes the continuation.
            val builder = AlertDialog.Builder(requireContext())
            // Set the dialog title
            builder.setTitle(title)
                .setCancelable(false)
                // Specify the list array, the items to be selected by default,
                // and the listener through which to receive callbacks when items are selected
                .apply {

                    when {
                        !isMultiChoice -> {
                            // Clearing before adding keeps at most one label in the set, so the
                            // result always has zero or one item.
                            setSingleChoiceItems(list.toTypedArray(), DEFAULT_CHOICE) { _, which ->
                                selectedItems.clear()
                                selectedItems.add(list[which])
                            }
                        }

                        else -> {
                            // Every item starts unchecked. Because the result is a set, items with
                            // duplicate labels collapse to a single entry.
                            setMultiChoiceItems(list.toTypedArray(), BooleanArray(list.size) { false }) { _, which, isChecked ->
                                if (isChecked) {
                                    selectedItems.add(list[which])
                                } else if (selectedItems.contains(list[which])) {
                                    selectedItems.remove(list[which])
                                }
                            }

                        }

                    }
                }
                // Set the action buttons
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    continuation.resume(selectedItems)
                }
                .setNegativeButton(getString(R.string.dismiss)) { _, _ ->
                    continuation.resume(null)
                }
            // The dialog is built before it is shown so that the cancellation handler can refer to
            // it.
            val dialog = builder.create()
            // A cancelled wait (the view destroyed) closes the dialog.
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }

    /**
     * The dialog shows only the labels, and the chosen label is matched back to the first pair
     * carrying it. For example, with types [("Fire",3),("Flood",7)], choosing "Flood" stores
     * position 1. If nothing matches, indexOfFirst gives -1, takeIf turns that into null and the
     * type is cleared.
     */
    suspend fun chooseAlertType(fragment: CreateAlertFragment) {
        val types = viewModel.alertStateFlow.value.alertTypes
        val chosen = showAlertChoiceDialog(getString(R.string.alert_type), ArrayList(types.map { it.first }), false) ?: return
        // The write goes through the mutable alertState. It copies the current value read after
        // the dialog closes, so every field except the selection keeps its latest content.
        viewModel.alertState.value = viewModel.alertStateFlow.value.copy(
            selectedAlertTypePosition = types.indexOfFirst { it.first in chosen }.takeIf { it >= 0 })
    }

    /**
     * A label is matched to every position that carries it. With visitors
     * [("Ann",5),("Bo",9),("Ann",11)], choosing "Ann" stores positions {0,2}.
     */
    suspend fun chooseVisitors(fragment: CreateAlertFragment) {
        val visitors = viewModel.alertStateFlow.value.visitors
        val chosen = showAlertChoiceDialog(getString(R.string.alert_visitors), ArrayList(visitors.map { it.first }), true) ?: return
        viewModel.alertState.value = viewModel.alertStateFlow.value.copy(
            selectedVisitorsPosition = visitors.indices.filter { visitors[it].first in chosen }.toSet())
    }

    /**
     * Staff use the same label-to-positions mapping as visitors, and the result replaces the whole
     * staff selection.
     */
    suspend fun chooseStaffs(fragment: CreateAlertFragment) {
        val staffs = viewModel.alertStateFlow.value.staffs
        val chosen = showAlertChoiceDialog(getString(R.string.alert_staff), ArrayList(staffs.map { it.first }), true) ?: return
        viewModel.alertState.value = viewModel.alertStateFlow.value.copy(
            selectedStaffsPosition = staffs.indices.filter { staffs[it].first in chosen }.toSet())
    }

}
