/*
 * Base class for the Robolectric tests. It reaches the application, finds views without nulls,
 * drives the main looper and writes small JPEG files. After each test it detaches every watermark
 * fragment, restores timeAutoChanged and each row's isShow, and selects the first watermark again.
 */
package com.lorladex.dwsyxj

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.model.Watermarks
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * The watermarks and their fragments live as long as the process: each test hands them back as
 * the app starts them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 10 ms between checks so
     * background threads can make progress. It never fails on timeout, so callers assert
     * afterwards.
     */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    /**
     * An all-black image of the given size, encoded as JPEG by ImageIO.
     */
    fun jpegBytes(width: Int, height: Int): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out)
        return out.toByteArray()
    }

    fun jpegFile(name: String, width: Int, height: Int): Uri {
        val file = File(app.cacheDir, name)
        file.writeBytes(jpegBytes(width, height))
        return Uri.fromFile(file)
    }

    @After
    fun resetWatermarks() {
        Watermarks.values().forEach {
            // A fragment still added to a finished activity's manager cannot be added to the next
            // activity, so it is removed now. State loss is allowed because that activity may
            // already be stopped.
            if (it.view.isAdded) it.view.parentFragmentManager.beginTransaction().remove(it.view).commitNowAllowingStateLoss()
            it.view.timeAutoChanged = true
            it.view.options.forEach { option -> option.isShow = true }
        }
        WatermarkConfig.curWatermark = Watermarks.values()[0]
    }
}
