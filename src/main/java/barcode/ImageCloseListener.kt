/*
 * Closes the camera frame once its task finishes, whether it succeeded or failed: first the inner
 * image, then the proxy.
 */
package barcode

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ImageCloseListener(private val imageProxy: ImageProxy)
    : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        imageProxy.image?.close()
        imageProxy.close()
    }
}
