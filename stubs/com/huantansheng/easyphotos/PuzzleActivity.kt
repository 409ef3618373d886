// Stand-in for EasyPhotos' puzzle screen (see EasyPhotos): loads each photo through the engine,
// joins them top to bottom, writes prefix + time .jpg in the given folder and returns that Photo.
package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File
import kotlin.concurrent.thread

/**
 * EasyPhotos' puzzle screen lets the user choose and arrange a layout before saving, but this stub
 * shows nothing and saves at once.
 */
class PuzzleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = intent.getParcelableArrayListExtra<Photo>(PHOTOS).orEmpty()
        val file = File(intent.getStringExtra(DIR)!!, intent.getStringExtra(PREFIX) + System.currentTimeMillis() + ".jpg")
        thread {
            val bitmaps = photos.mapNotNull { engine?.getCacheBitmap(this, it.uri, 1080, 1920) }
            if (bitmaps.isEmpty()) {
                runOnUiThread { finish() }
                return@thread
            }
            val joined = Bitmap.createBitmap(bitmaps.maxOf { it.width }, bitmaps.sumOf { it.height }, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(joined)
            canvas.drawColor(Color.WHITE)
            var top = 0f
            bitmaps.forEach {
                canvas.drawBitmap(it, 0f, top, null)
                top += it.height
            }
            file.parentFile?.mkdirs()
            file.outputStream().use { joined.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            runOnUiThread {
                setResult(RESULT_OK, Intent().putExtra("keyOfEasyPhotosResult", Photo(Uri.fromFile(file))))
                finish()
            }
        }
    }

    companion object {
        const val PHOTOS = "photos"
        const val DIR = "dir"
        const val PREFIX = "prefix"
        var engine: ImageEngine? = null
    }
}
