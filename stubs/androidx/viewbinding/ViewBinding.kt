/*
 * Stand-in for androidx.viewbinding.ViewBinding (library viewbinding), which is not served: the type
 * of a layout's binding, through which a generic fragment base reaches the root view.
 */
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
