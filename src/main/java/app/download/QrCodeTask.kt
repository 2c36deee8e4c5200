/*
 * Encrypts a payload with AES-CBC and a random IV, encodes the hex result as a QR code, draws it
 * into a bitmap and saves it as a JPEG in app-private storage, returning the file path. Both
 * coroutine classes call saveQrCodeImage and read the repositories exposed here.
 */
package app.download

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import app.repository.AuthRepository
import app.repository.TripRepository
import com.google.zxing.WriterException
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class QrCodeTask(
    private val context: Context,
    val tripRepository: TripRepository,
    val authRepository: AuthRepository
) {

    @OptIn(ExperimentalStdlibApi::class)
    fun saveQrCodeImage(value: String): String {
        // MD5 yields exactly 16 bytes, so the slice keeps the whole digest and gives an AES-128
        // key.
        val key = MessageDigest.getInstance("MD5").digest("QR_CODE_KEY".toByteArray()).sliceArray(0..15)

        val secretKey = SecretKeySpec(key, "AES")
        val iv = ByteArray(16)
        // A fresh IV on each call makes the same payload produce different QR content each time.
        SecureRandom().nextBytes(iv)
        val ivSpec = IvParameterSpec(iv)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        // The IV is prepended to the ciphertext, both hex-encoded
        val content = ivSpec.iv.toHexString() + encrypted.toHexString()
        var bitmap: Bitmap? = null
        try {
            val qrCode = QrCodeEncoder.encode(content)
            val width: Int = qrCode.width

            val height: Int = qrCode.height
            val rowSize = qrCode.rowSize
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Bits are packed 32 per int, row by row; e.g. x=40, y=2, rowSize=3 reads int
                    // 1+6=7 and tests bit 8.
                    bmp.setPixel(x,
                        y, if (((qrCode.bits[x / 32 + y * rowSize] shr (x and 31)) and 1) != 0) Color.BLACK else Color.WHITE)
                }
            }
            bitmap = bmp
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        // An encoding failure returns an empty path, which the callers still insert.
        if (bitmap == null) return ""
        val cw = ContextWrapper(context)
        val directory: File = cw.getDir("saved_images", Context.MODE_PRIVATE)
        val file = File(directory, "user_qrcode".plus(".jpg"))
        // Every call writes the same file name, so a new code replaces the previous image.
        if (file.exists()) file.delete()
        try {
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            Timber.e(e)
        }
        return file.absolutePath
    }
}
