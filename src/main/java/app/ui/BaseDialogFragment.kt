package app.ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.App

/** Base of the app's dialogs: @Inject fields and view models come from the app's component. */
abstract class BaseDialogFragment : DialogFragment() {
    override fun onAttach(context: Context) {
        (context.applicationContext as App).component.subcomponentBuilder().inject(this)
        super.onAttach(context)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        (requireContext().applicationContext as App).component.subcomponentBuilder().viewModelFactory(arguments)
}
