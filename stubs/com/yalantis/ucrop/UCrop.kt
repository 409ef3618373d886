// Stand-in for uCrop, which is not served: UCropActivity writes the centred largest square of the
// source to the destination.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    fun start(activity: Activity) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra(INPUT_URI, source)
            .putExtra(OUTPUT_URI, destination)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    companion object {
        const val REQUEST_CROP = 69
        internal const val INPUT_URI = "InputUri"
        internal const val OUTPUT_URI = "OutputUri"

        /**
         * uCrop's builder also takes an aspect ratio, a maximum size and options, but this stub
         * offers none.
         */
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(OUTPUT_URI)
    }
}
