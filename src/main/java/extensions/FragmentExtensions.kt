package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/** Runs [block] while the fragment's view is started, again each time it starts. */
suspend fun Fragment.runOnViewLifecycle(block: suspend CoroutineScope.() -> Unit) =
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
