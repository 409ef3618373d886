/*
 * Rotates a bitmap into a new one.
 */
package com.lorladex.dwsyxj.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object ImageFileUtil {
    /**
     * 顺时针旋转90度
     */
    fun rotateBitmap(bitmap: Bitmap): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(90f)
        // Width and height swap: an 800 by 600 bitmap comes back 600 by 800, with filtering on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
