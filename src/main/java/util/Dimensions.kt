package util

import android.content.Context
import kotlin.math.roundToInt

/** [dp] density-independent pixels in this context's pixels. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
