package com.melretia.sensa.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Scans a login QR code with a ZXing scanner (its SCAN intent) and hands back the result code and
 * the scanned text.
 */
class LoginResultContract : ActivityResultContract<Void?, LoginResultContract.Response>() {
    class Response(val resultCode: Int, val data: String?)

    override fun createIntent(context: Context, input: Void?): Intent =
        Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE")

    override fun parseResult(resultCode: Int, intent: Intent?): Response =
        Response(if (intent == null) Activity.RESULT_CANCELED else resultCode, intent?.getStringExtra("SCAN_RESULT"))
}
