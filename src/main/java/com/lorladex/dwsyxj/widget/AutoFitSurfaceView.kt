/*
 * Measures a SurfaceView from the width it is offered and a stored ratio, so the view comes out
 * taller than it is wide.
 */
package com.lorladex.dwsyxj.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * A SurfaceView that keeps the aspect ratio given by setAspectRatio, so the preview is not
 * stretched.
 */
class AutoFitSurfaceView(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    private var ratioWidth = 0
    private var ratioHeight = 0

    /**
     * Camera sizes are landscape, so the longer side is taken as the height of this portrait view.
     */
    fun setAspectRatio(width: Int, height: Int) {
        // If either side is 0, onMeasure keeps the default size.
        ratioWidth = minOf(width, height)
        ratioHeight = maxOf(width, height)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) return
        // Uses integer math on the width alone. After setAspectRatio(1920, 1080), a width of 720
        // gives 720 * 1920 / 1080 = 1280. The height spec is ignored.
        setMeasuredDimension(width, width * ratioHeight / ratioWidth)
    }
}
