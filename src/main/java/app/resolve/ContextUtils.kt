package app.resolve

import android.app.Application
import android.content.Context

/** Context helpers of the app's component. */
object ContextUtils {
    /** The application that the given context belongs to. */
    fun asApplication(context: Context): Application = context.applicationContext as Application
}
