package launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.EditText
import com.melretia.sensa.tma.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import servers.StandIns

/**
 * The README's start: starts the stand-in servers, then the app from its launcher activity under
 * Robolectric, follows each activity to the one it opens (logging in on the login screen with
 * the stand-in's traveller), and saves a PNG of each screen shown under target/screens/.
 * Not part of the test run: `mvn -o -q test -Dtest=launcher.StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StandIns.start()
        var type: Class<out Activity>? = Class.forName("com.melretia.sensa.ui.SplashScreenActivity").asSubclass(Activity::class.java)
        var screens = 0
        while (type != null && screens < 5) {
            val activity = Robolectric.buildActivity(type).setup().get()
            settle(1500)
            save(activity, "${++screens}-${type.simpleName}")
            if (type.simpleName == "LoginActivity") {
                activity.findViewById<EditText>(R.id.etEmail)!!.setText(System.getProperty("sensa.login", "ana.lindqvist@example.org"))
                activity.findViewById<android.view.View>(R.id.btLogin)!!.performClick()
            }
            type = next(activity)
        }
    }

    /** Runs the main looper for [millis] of clock time while the app's background work goes on. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** The activity that [activity] starts within 15 s, or null. */
    private fun next(activity: Activity): Class<out Activity>? {
        repeat(150) {
            shadowOf(activity).nextStartedActivity?.let {
                return Class.forName(it.component!!.className).asSubclass(Activity::class.java)
            }
            settle(100)
        }
        return null
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
