/*
 * Offers launch as a companion function, so it can be called without a StartApp instance. start
 * prints only the watermark rows whose isShow is true, each key followed directly by its value.
 */
package com.lorladex.dwsyxj

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorladex.dwsyxj.model.WatermarkConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: launches the launcher intent as Android does, follows it into the camera screen and
 * prints what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val main = launch()
        println("screen: ${main.javaClass.simpleName}")
        println("title: ${main.findViewById<TextView>(R.id.title_tv)!!.text}")
        println("watermark: ${WatermarkConfig.curWatermark.title}")
        WatermarkConfig.curWatermark.view.options.filter { it.isShow }.forEach { println("  ${it.key}${it.value}") }
    }

    companion object {
        /**
         * The !! reads throw if the manifest has no launcher activity or if that activity starts
         * nothing. The final idle runs work posted to the main looper, so that work has finished
         * before the caller reads the screen.
         */
        fun launch(): AppCompatActivity {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val launcher = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            val next = shadowOf(launcher.get()).nextStartedActivity
            val main = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(AppCompatActivity::class.java), next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return main
        }
    }
}
