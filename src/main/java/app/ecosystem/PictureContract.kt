package app.ecosystem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import java.io.File

/** Takes a picture with the camera app and keeps it in a file of the app's own: the result is its path. */
class PictureContract : ActivityResultContract<Unit?, String?>() {
    private var file: File? = null

    override fun createIntent(context: Context, input: Unit?): Intent {
        file = File(context.filesDir, "observation_${System.currentTimeMillis()}.jpg")
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        val bitmap = intent?.extras?.get("data") as? Bitmap
        val target = file
        if (resultCode != Activity.RESULT_OK || bitmap == null || target == null) return null
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return target.absolutePath
    }
}
