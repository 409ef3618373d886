package com.lorladex.dwsyxj.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Transparent layer above the photo in the camera and preview screens.
 */
class WatermarkView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
