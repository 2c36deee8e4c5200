/*
 * Inflates the main layout and fetches its inform bar, the ivSatConnect image and the bottom
 * navigation once, when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.tma.R

class ActivityMainBinding private constructor(val root: LinearLayout) {
    val informBar: TextView = ViewCompat.requireViewById(root, R.id.informBar)
    val ivSatConnect: ImageView = ViewCompat.requireViewById(root, R.id.ivSatConnect)
    val bottomNavigationView: BottomNavigationView = ViewCompat.requireViewById(root, R.id.bottomNavigationView)

    companion object {
        // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
        fun inflate(inflater: LayoutInflater): ActivityMainBinding =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as LinearLayout)
    }
}
