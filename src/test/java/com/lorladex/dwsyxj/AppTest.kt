package com.lorladex.dwsyxj

import android.os.Looper
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.model.Watermarks
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowGeocoder

/**
 * The watermarks and their fragments live as long as the process: each test hands them back as
 * the app starts them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    @After
    fun resetWatermarks() {
        ShadowGeocoder.reset()
        Watermarks.values().forEach {
            if (it.view.isAdded) it.view.parentFragmentManager.beginTransaction().remove(it.view).commitNowAllowingStateLoss()
            it.view.timeAutoChanged = true
            it.view.options.forEach { option -> option.isShow = true }
        }
        WatermarkConfig.curWatermark = Watermarks.values()[0]
    }
}
