package ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.melretia.sensa.tma.R
import databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resource path: aapt's R and resource apk, read by Robolectric, inflate the app's layouts. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun splashLayoutInflatesThroughR() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertEquals(context.getColor(R.color.colorPrimary), (binding.root.background as ColorDrawable).color)
    }
}
