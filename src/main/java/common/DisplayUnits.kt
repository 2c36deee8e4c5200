package common

import android.content.Context
import kotlin.math.roundToInt

object DisplayUnits {
    /** dp density-independent pixels in pixels on this context's screen. */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
