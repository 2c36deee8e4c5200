/*
 * Shows the form for recording an ecosystem observation and keeps it in step with the draft held
 * by EcosystemViewModel. onCreateView inflates the layout, looks up every required child view and
 * builds the binding, throwing if any view is absent. onViewCreated then sets up the picture list
 * and the click listeners, observes the view model's LiveData and flows, and draws the form.
 * renderForm copies the draft into the fields, and resetForm clears the draft and redraws it. The
 * binding exists only between onCreateView and onDestroyView, so every binding!! access depends on
 * being called inside that window.
 */
package com.melretia.sensa.ui.protect.ecosystem

import app.ui.DispatchingClickListener
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import clicks.ContextClickListener
import com.bumptech.glide.Glide
import com.melretia.sensa.tma.R
import databinding.FragmentProtectEcosystemBinding
import handlers.FragmentClickHandler
import kotlinx.coroutines.launch
import logging.AppLogger
import app.filter.CategoryItem
import observers.FragmentObserver
import app.ecosystem.CategoryPicker
import app.ecosystem.CategorySelectedListener
import app.ecosystem.FormButtonListener
import app.ecosystem.PictureAdapter
import app.ecosystem.PictureClickListener
import app.ecosystem.PictureContract
import app.ecosystem.PictureRemovedListener
import app.ecosystem.PictureResultCallback
import base.BaseFragment
import util.dpToPx

class EcosystemFragment : BaseFragment() {
    val viewModel: EcosystemViewModel by viewModels()
    /**
     * Dismissed and dropped in onDestroyView so the dialog does not outlive the view it was shown
     * over.
     */
    var progressDialog: AlertDialog? = null
    /**
     * Created only in onViewCreated when a context is available; otherwise it stays null.
     */
    var categoryPicker: CategoryPicker? = null
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; it is non-null only while the
     * view exists.
     */
    var binding: FragmentProtectEcosystemBinding? = null

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it reaches the created state as the Activity Result API requires.
     */
    val activityLauncher =
        registerForActivityResult(PictureContract(), PictureResultCallback(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.Logger.debug("onCreateView")
        val root = inflater.inflate(R.layout.fragment_protect_ecosystem, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.etObservationDescription
        val etObservationDescription = ViewBindings.findChildViewById<EditText>(root, R.id.etObservationDescription)
        if (etObservationDescription != null) {
            missingId = R.id.ivCancelObservation
            val ivCancelObservation = ViewBindings.findChildViewById<ImageView>(root, R.id.ivCancelObservation)
            if (ivCancelObservation != null) {
                missingId = R.id.ivSendObservation
                val ivSendObservation = ViewBindings.findChildViewById<ImageView>(root, R.id.ivSendObservation)
                if (ivSendObservation != null) {
                    missingId = R.id.ivTakePicture
                    val ivTakePicture = ViewBindings.findChildViewById<ImageView>(root, R.id.ivTakePicture)
                    if (ivTakePicture != null) {
                        missingId = R.id.pictureContainer
                        val pictureContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.pictureContainer)
                        if (pictureContainer != null) {
                            missingId = R.id.rvSavedObservation
                            val rvSavedObservation = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvSavedObservation)
                            if (rvSavedObservation != null) {
                                missingId = R.id.sendBar
                                // sendBar only has to exist; it is not passed to the binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.sendBar) != null) {
                                    missingId = R.id.spCategory
                                    val spCategory = ViewBindings.findChildViewById<TextView>(root, R.id.spCategory)
                                    if (spCategory != null) {
                                        missingId = R.id.spQuantity
                                        val spQuantity = ViewBindings.findChildViewById<TextView>(root, R.id.spQuantity)
                                        if (spQuantity != null) {
                                            // The cast needs the layout root to be a LinearLayout;
                                            // any other root type throws ClassCastException here.
                                            val root1 = root as LinearLayout
                                            this.binding = FragmentProtectEcosystemBinding(
                                                root1,
                                                etObservationDescription,
                                                ivCancelObservation,
                                                ivSendObservation,
                                                ivTakePicture,
                                                pictureContainer,
                                                rvSavedObservation,
                                                spCategory,
                                                spQuantity
                                            )
                                            return root1
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that first
        // missing view, and getResourceName gives its full package:type/name form.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        AppLogger.Logger.debug("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.Logger.debug("onDestroyView")
        super.onDestroyView()
        // The dialog is closed before the binding is released, so nothing tied to the old view
        // stays on screen.
        progressDialog?.dismiss()
        progressDialog = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.Logger.debug("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.Logger.debug("onViewCreated")
        // The list starts with an empty ArrayList; the adapter is given listeners that refer back
        // to this fragment.
        binding!!.rvSavedObservation.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = PictureAdapter(
                ArrayList(),
                PictureClickListener(this@EcosystemFragment),
                PictureRemovedListener(this@EcosystemFragment)
            )
        }

        // Without a context, the category, quantity and send listeners are never attached.
        context?.let { context ->
            categoryPicker = CategoryPicker(context, SparseArray(), CategorySelectedListener(this))

            binding!!.spCategory.setOnClickListener(ContextClickListener(6, this, context))

            binding!!.spQuantity.setOnClickListener(DispatchingClickListener(5, this, context))

            binding!!.ivSendObservation.setOnClickListener(FormButtonListener(this, 0))
        }

        // Unlike the category, quantity and send listeners, the take-picture and cancel listeners
        // are attached even when there is no context.
        binding!!.ivTakePicture.setOnClickListener(FragmentClickHandler(this, 9))

        binding!!.ivCancelObservation.setOnClickListener(FormButtonListener(this, 1))

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and
        // re-observing after recreation gets the latest category lists.
        viewModel.loadedCategories.observe(viewLifecycleOwner, PictureResultCallback(this))

        // Both collectors run in the view's lifecycle scope, so they are cancelled in
        // onDestroyView; for now they only log each value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                AppLogger.Logger.debug("state UPDATE $it")
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                AppLogger.Logger.debug("events UPDATE $it")
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        // Runs last, after the listeners are attached, so a recreated view shows the draft kept by
        // the view model.
        renderForm()

    }

    /**
     * Each call appends one 80×50 dp thumbnail with an 8 dp end margin; when the fragment has no
     * context the call does nothing.
     */
    fun addPictureThumbnail(path: String) {
        context?.let { context ->
            val thumb = ImageView(context)
            thumb.layoutParams = LinearLayout.LayoutParams(context.dpToPx(80), context.dpToPx(50)).apply {
                marginEnd = context.dpToPx(8)
            }
            Glide.with(context)
                .load(path)
                .into(thumb)

            // addView appends, so callers that redraw must clear the container first, as
            // renderForm does.
            binding!!.pictureContainer.addView(thumb)
        }

    }

    /**
     * Resets the form draft to its initial empty state and renders the form again.
     * Clears category, quantity, description, and photos.
     */
    fun resetForm() {
        viewModel.draft.let {formDraft ->
            with(formDraft) {
                category = CategoryItem()
                // -1 is the "no quantity" value that renderForm replaces with the placeholder
                // text.
                quantity =-1
                picturePaths.clear()
                description = ""
            }
        }
        // Clearing currentId means the next observation is not linked to the previously edited
        // one.
        viewModel.currentId = null
        viewModel.draft.let { draft ->
            with(draft) {
                this.category = CategoryItem()
                picturePaths.clear()
                quantity = -1
                description = ""
            }
        }
        // Redrawing from the cleared draft brings back both placeholder strings, an empty
        // description and no thumbnails.
        renderForm()

    }

    /**
     * Renders the form fields from the draft data.
     */
    fun renderForm() {
        // A quantity of -1 means no quantity has been picked, so the placeholder is shown.
        // Otherwise the number itself is shown, e.g. 3 becomes "3".
        binding!!.spQuantity.text = if (viewModel.draft.quantity==-1) getString(R.string.quantity) else viewModel.draft.quantity.toString()
        binding!!.etObservationDescription.setText(viewModel.draft.description)
        // isBlank treats both an empty label and a whitespace-only label as unset, so the prompt
        // is shown instead.
        if(viewModel.draft.category.label.isBlank()) {
            binding!!.spCategory.text = getString(R.string.what_seen_heard)
        } else {
            binding!!.spCategory.text = viewModel.draft.category.label
        }
        // Both branches clear the container first, so thumbnails are rebuilt from picturePaths
        // rather than added twice.
        if (viewModel.draft.picturePaths.isNullOrEmpty()) {
            binding!!.pictureContainer.removeAllViews()
        } else {
            binding!!.pictureContainer.removeAllViews()
            viewModel.draft.picturePaths.forEach { picture ->
                addPictureThumbnail(picture)
            }
        }

    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
