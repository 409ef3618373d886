/*
 * Provides a single shared ImageEngine for the photo library, whose cached-bitmap requests are
 * answered by Glide.
 */
package com.lorladex.dwsyxj.model

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * EasyPhotos的图片加载引擎，由Glide加载
 */
class GlideEnginePhoto private constructor() : ImageEngine {
    override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        // submit(width, height).get() blocks the caller until Glide has loaded a bitmap at that
        // target size.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get()
    }

    companion object {
        private val instance = GlideEnginePhoto()

        fun getInstance() = instance
    }
}
