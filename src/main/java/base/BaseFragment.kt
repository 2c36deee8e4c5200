package base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.App

/** Base of the app's fragments: @Inject fields and view models come from the app's component. */
abstract class BaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        (context.applicationContext as App).component.subcomponentBuilder().inject(this)
        super.onAttach(context)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        (requireContext().applicationContext as App).component.subcomponentBuilder().viewModelFactory(arguments)
}
