package app.download

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Encodes text as a QR code (ZXing) in the bit rows that QrCodeTask draws: 32 pixels per Int,
 * rowSize Ints per row.
 */
object QrCodeEncoder {
    class Bits(val width: Int, val height: Int, val rowSize: Int, val bits: IntArray)

    fun encode(content: String): Bits {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512)
        val bits = IntArray(matrix.rowSize * matrix.height)
        for (y in 0 until matrix.height) matrix.getRow(y, null).bitArray.copyInto(bits, y * matrix.rowSize)
        return Bits(matrix.width, matrix.height, matrix.rowSize, bits)
    }
}
