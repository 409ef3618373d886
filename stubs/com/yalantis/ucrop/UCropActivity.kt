// Stand-in for uCrop's crop screen (see UCrop).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

class UCropActivity : Activity() {
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.INPUT_URI)!!
        val destination = intent.getParcelableExtra<Uri>(UCrop.OUTPUT_URI)!!
        val bitmap = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
        // If the source cannot be decoded, this stub finishes with RESULT_CANCELED, whereas uCrop
        // returns RESULT_ERROR with the error.
        if (bitmap != null) {
            val side = minOf(bitmap.width, bitmap.height)
            val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
            contentResolver.openOutputStream(destination)?.use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(UCrop.OUTPUT_URI, destination))
        }
        finish()
    }
}
