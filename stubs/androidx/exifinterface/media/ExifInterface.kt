// Stand-in for androidx.exifinterface (ExifInterface), which Glide reads an image's orientation
// with and which is not served on Maven Central: the platform's ExifInterface under its name.
package androidx.exifinterface.media

import java.io.InputStream

class ExifInterface(stream: InputStream) {
    private val exif = android.media.ExifInterface(stream)

    fun getAttributeInt(tag: String, defaultValue: Int): Int = exif.getAttributeInt(tag, defaultValue)
}
