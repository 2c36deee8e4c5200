/*
 * Holds only the splash layout's root, a FrameLayout that inflate creates with no parent; the
 * private constructor forces use of inflate.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melretia.sensa.tma.R

class ActivitySplashBinding private constructor(val root: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false) as FrameLayout)
    }
}
