/*
 * Checks that launching opens MainActivity with the title font applied and the default watermark's
 * own fragment instance in the container.
 */
package com.lorladex.dwsyxj

import android.widget.TextView
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.model.WatermarkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {
    @Test
    fun launcherOpensCameraScreenWithTitleFontAndDefaultWatermark() {
        val main = StartApp.launch() as MainActivity
        val title = main.findViewById<TextView>(R.id.title_tv)!!
        assertEquals("font/font_qnhg.ttf", shadowOf(title.typeface).fontDescription.familyName)
        // assertSame proves the enum's fragment object itself is hosted, not an equal copy.
        assertSame(WatermarkConfig.curWatermark.view, main.supportFragmentManager.findFragmentById(R.id.container_fcv))
        assertEquals("工作记录", WatermarkConfig.curWatermark.title)
    }
}
