// Stand-in for CameraX's ImageProxy (androidx.camera.core), which is not served on Maven Central: a
// camera frame, with the image it wraps, that its user closes.
package androidx.camera.core

import android.media.Image

interface ImageProxy : AutoCloseable {
    val image: Image?

    override fun close()
}
