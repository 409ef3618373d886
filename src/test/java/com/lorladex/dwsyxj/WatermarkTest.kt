/*
 * Checks the watermark on the camera screen: which fragment fills the container, how its time row
 * follows the clock, the picker and edit sheets, restoring after recreation, and location updates.
 * WatermarkConfig.curWatermark is shared state read by every helper, so the helpers reflect
 * whichever watermark the last click made current. Row views are found by the option's index in
 * options, which assumes the edit list shows options in that order. Most steps idle the main
 * looper so that posted fragment transactions finish before the next check.
 */
package com.lorladex.dwsyxj

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.dialog.EditDialog
import com.lorladex.dwsyxj.dialog.InputDialog
import com.lorladex.dwsyxj.dialog.LocationDialog
import com.lorladex.dwsyxj.dialog.WatermarkDialog
import com.lorladex.dwsyxj.enums.CategoryTypes
import com.lorladex.dwsyxj.fragment.TabFragment
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.model.Watermarks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

class WatermarkTest : AppTest() {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Keys include the full-width colon, as in 时间：, and a missing key makes first throw
     * NoSuchElementException.
     */
    private fun option(key: String) = WatermarkConfig.curWatermark.view.options.first { it.key == key }

    /**
     * Only direct TextView children of the fragment's root count, joined with newlines. Each row
     * reads as key then value, which the contains checks below rely on.
     */
    private fun shown() = (WatermarkConfig.curWatermark.view.requireView() as ViewGroup).children
        .filterIsInstance<TextView>().joinToString("\n") { it.text }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and !! then
     * throws.
     */
    private fun row(list: RecyclerView, key: String, id: Int): View =
        list.findViewHolderForAdapterPosition(WatermarkConfig.curWatermark.view.options.indexOf(option(key)))!!.itemView.find(id)

    @Test
    fun watermarkIsPlacedAndItsTimeRowFollowsTheClock() {
        val main = start()
        assertSame(WatermarkConfig.curWatermark.view, main.supportFragmentManager.findFragmentById(R.id.container_fcv))
        // Writing a marker lets idleUntil wait for the next clock update to overwrite it. The new
        // value must parse as yyyy-MM-dd HH:mm:ss and lie within 5000 ms of now.
        option("时间：").value = "old"
        idleUntil { option("时间：").value != "old" }
        val shownTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(option("时间：").value)!!.time
        assertTrue(Math.abs(System.currentTimeMillis() - shownTime) < 5000)
        assertTrue(shown().contains("时间：" + option("时间：").value))
    }

    @Test
    fun watermarkDialogShowsTabsAndMakesTheTappedWatermarkCurrent() {
        val main = start()
        val container = main.find<View>(R.id.container_fcv)
        main.find<View>(R.id.watermark_btn).performClick()
        idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("WatermarkDialog") as WatermarkDialog
        val tabs = dialog.requireView().find<LinearLayout>(R.id.tab_ll)
        // There is one tab per CategoryTypes entry in enum order, which lets PPSY's ordinal pick
        // its tab below; the first page lists every watermark.
        assertEquals(CategoryTypes.values().map { it.categoryTypeName }, tabs.children.map { (it as TextView).text }.toList())
        fun page() = (dialog.childFragmentManager.findFragmentById(R.id.page_fcv) as TabFragment).requireView()
            .find<RecyclerView>(R.id.tab_rv)
        assertEquals(Watermarks.values().size, page().adapter!!.itemCount)

        tabs.getChildAt(CategoryTypes.PPSY.ordinal).performClick()
        idle()
        // The PPSY tab holds one watermark. Tapping it makes BRAND current and puts its fragment
        // in the container, which is raised while the sheet is open.
        assertEquals(1, page().adapter!!.itemCount)
        page().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertSame(Watermarks.BRAND, WatermarkConfig.curWatermark)
        assertSame(Watermarks.BRAND.view, main.supportFragmentManager.findFragmentById(R.id.container_fcv))
        assertTrue(container.translationY < 0)
        page().findViewHolderForAdapterPosition(0)!!.itemView.find<View>(R.id.edit_btn).performClick()
        idle()
        (main.supportFragmentManager.findFragmentByTag("EditDialog") as EditDialog).dismiss()
        idle()

        dialog.dismiss()
        // The clock is moved on by one second so that delayed work posted on dismiss runs; the
        // container must then sit back at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, container.translationY)
    }

    @Test
    fun recreatedScreenBringsBackTheWatermarkAndItsSheets() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().find<View>(R.id.watermark_btn).performClick()
        screen.get().showEditDialog()
        screen.get().showLocationDialog()
        idle()
        // recreate destroys and rebuilds the activity. The watermark fragment and the three
        // sheets, found by their tags, must come back, with the picker's page listing every
        // watermark again.
        screen.recreate()
        idle()
        val fragments = screen.get().supportFragmentManager
        assertSame(WatermarkConfig.curWatermark.view, fragments.findFragmentById(R.id.container_fcv))
        assertTrue(shown().contains("时间：" + option("时间：").value))
        val page = (fragments.findFragmentByTag("WatermarkDialog") as WatermarkDialog).childFragmentManager
            .findFragmentById(R.id.page_fcv) as TabFragment
        assertEquals(Watermarks.values().size, page.requireView().find<RecyclerView>(R.id.tab_rv).adapter!!.itemCount)
        (fragments.findFragmentByTag("EditDialog") as EditDialog).dismiss()
        (fragments.findFragmentByTag("LocationDialog") as LocationDialog).dismiss()
        idle()
        assertNull(fragments.findFragmentByTag("EditDialog"))
    }

    @Test
    fun editDialogHidesRowsAndSavesTypedValues() {
        val main = start()
        main.find<View>(R.id.container_fcv).performClick()
        idle()
        val list = (main.supportFragmentManager.findFragmentByTag("EditDialog") as EditDialog).requireView()
            .find<RecyclerView>(R.id.option_rv)
        row(list, "备注：", R.id.toggle_iv).performClick()
        idle()
        // Hiding 备注： removes it from the watermark. The 时间： toggle is disabled and half
        // transparent, so the time row cannot be hidden.
        assertFalse(option("备注：").isShow)
        assertFalse(shown().contains("备注："))
        val timeToggle = row(list, "时间：", R.id.toggle_iv)
        assertFalse(timeToggle.isEnabled)
        assertEquals(.5f, timeToggle.alpha)

        row(list, "备注：", R.id.forward_ll).performClick()
        idle()
        val input = main.supportFragmentManager.findFragmentByTag("InputDialog") as InputDialog
        val content = input.requireView().find<EditText>(R.id.content_et)
        // Empty input is refused with the empty-content toast, and the dialog stays added. Typed
        // text is stored in the option and shown in its row, and the dialog is then removed.
        content.setText("")
        input.requireView().find<View>(R.id.confirm_tv).performClick()
        idle()
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast())
        assertTrue(input.isAdded)
        content.setText("巡检")
        input.requireView().find<View>(R.id.confirm_tv).performClick()
        idle()
        assertEquals("巡检", option("备注：").value)
        assertEquals("巡检", (row(list, "备注：", R.id.value_tv) as TextView).text.toString())
        assertNull(main.supportFragmentManager.findFragmentByTag("InputDialog"))

        row(list, "时间：", R.id.forward_ll).performClick()
        idle()
        val timeInput = main.supportFragmentManager.findFragmentByTag("InputDialog") as InputDialog
        timeInput.requireView().find<EditText>(R.id.content_et).setText("2020-01-01 08:00")
        timeInput.requireView().find<View>(R.id.confirm_tv).performClick()
        idle()
        // A typed time turns timeAutoChanged off, so a later onTimeChange leaves the typed value
        // as it is.
        assertFalse(WatermarkConfig.curWatermark.view.timeAutoChanged)
        WatermarkConfig.curWatermark.view.onTimeChange()
        assertEquals("2020-01-01 08:00", option("时间：").value)
        assertTrue(shown().contains("时间：2020-01-01 08:00"))
    }

    @Test
    fun imageRowTakesThePickedPicture() {
        val main = start()
        main.onItemClick(Watermarks.BRAND)
        idle()
        main.showEditDialog()
        idle()
        val list = (main.supportFragmentManager.findFragmentByTag("EditDialog") as EditDialog).requireView()
            .find<RecyclerView>(R.id.option_rv)
        val before = option("标志：").value
        row(list, "标志：", R.id.forward_ll).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A cancelled pick leaves the logo unchanged. An OK result stores the picked uri as a
        // string and shows the card image in its row.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null)
        assertEquals(before, option("标志：").value)

        row(list, "标志：", R.id.forward_ll).performClick()
        val logo = Uri.parse("android.resource://com.lorladex.dwsyxj/" + R.drawable.thumb_brand)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(logo))
        idle()
        assertEquals(logo.toString(), option("标志：").value)
        assertEquals(View.VISIBLE, row(list, "标志：", R.id.card_iv).visibility)
    }

    @Test
    fun textRowsBesideALogoAreAsWideAsTheirText() {
        val main = start()
        main.onItemClick(Watermarks.BRAND)
        option("备注：").value = "外墙保温层施工完毕等待验收"
        WatermarkConfig.curWatermark.view.onOptionsChange()
        idle()
        // The note is the last TextView. A long text beside the logo must fit on one line, with a
        // content width equal to the measured text width rounded up.
        val note = (WatermarkConfig.curWatermark.view.requireView() as ViewGroup).children.filterIsInstance<TextView>().last()
        assertEquals(1, note.lineCount)
        assertEquals(Math.ceil(note.paint.measureText(note.text.toString()).toDouble()).toInt(), note.width - note.totalPaddingLeft - note.totalPaddingRight)
    }

    @Test
    fun locationUpdatesLeaveRowsTheyAreNotGiven() {
        // An empty string must leave its row alone. The fourth call keeps the coordinates from the
        // third, joined with a comma, while the weather becomes 小雨 and the place is the last one
        // given. The place reaches BRAND as well as WORK.
        WatermarkConfig.updateLocation("长沙市", "晴")
        WatermarkConfig.updateLocation("岳麓区", "")
        WatermarkConfig.updateLongitudeAndLatitude("112.9", "28.2", "")
        WatermarkConfig.updateLongitudeAndLatitude("", "", "小雨")
        val rows = Watermarks.WORK.view.options.associate { it.key to it.value }
        assertEquals("岳麓区", rows["地点："])
        assertEquals("小雨", rows["天气："])
        assertEquals("112.9,28.2", rows["经纬度："])
        assertEquals("岳麓区", Watermarks.BRAND.view.options.first { it.key == "地点：" }.value)
    }
}
