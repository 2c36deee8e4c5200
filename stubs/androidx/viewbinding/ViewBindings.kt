/*
 * Stand-in for androidx.viewbinding.ViewBindings (library viewbinding), which is not served: the one
 * helper the hand-written bindings' callers use, searching the root's children as the library does.
 */
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    /** The first view with [id] under one of [rootView]'s children, or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }
}
