// Stand-in for EasyPhotos' image engine (see EasyPhotos): the puzzle loads its photos through it.
package com.huantansheng.easyphotos.engine

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

interface ImageEngine {
    /**
     * Blocking; called off the main thread.
     */
    fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap?
}
