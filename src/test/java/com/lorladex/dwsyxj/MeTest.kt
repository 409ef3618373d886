/*
 * Drives the account screen under Robolectric. Each test opens the main screen, taps its settings
 * icon and builds the account screen from the intent that tap started. Later taps are followed
 * into the login, feedback and text pages in the same way. The account screen's controller is kept
 * in a field, so its label can be read after a pause and resume. Results are checked through the
 * started intents, isFinishing and the latest toast text.
 */
package com.lorladex.dwsyxj

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorladex.dwsyxj.activity.FeedbackActivity
import com.lorladex.dwsyxj.activity.LoginActivity
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.activity.MeActivity
import com.lorladex.dwsyxj.activity.ProtocolActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

class MeTest : AppTest() {
    private lateinit var screen: ActivityController<MeActivity>

    /**
     * Must run before shown, which uses the controller stored here; screen is lateinit, so reading
     * it earlier throws.
     */
    private fun me(): MeActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.find<View>(R.id.setting_iv).performClick()
        screen = Robolectric.buildActivity(MeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        return screen.get()
    }

    /**
     * Opens a fresh login screen from the account screen, types both fields and taps the given
     * button, either register_tv or login_btn. The caller reads isFinishing on the result:
     * finishing means the form was accepted, and staying open means it was refused.
     */
    private fun login(me: MeActivity, phone: String, password: String, button: Int): LoginActivity {
        me.find<View>(R.id.login_btn).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        login.find<EditText>(R.id.phone_et).setText(phone)
        login.find<EditText>(R.id.password_et).setText(password)
        login.find<View>(button).performClick()
        return login
    }

    /**
     * The pause and resume stand in for coming back from the login screen, so the tests expect the
     * label to show the new sign-in state by the time the screen has resumed.
     */
    private fun shown(me: MeActivity): String {
        screen.pause().resume()
        return me.find<TextView>(R.id.login_btn).text.toString()
    }

    @Test
    fun registerSignInSignOutAndCloseTheAccount() {
        val me = me()
        assertEquals("登录", shown(me))
        assertTrue(login(me, "13800000000", "secret", R.id.register_tv).isFinishing)
        assertEquals("13800000000", shown(me))

        // Signing out resets the label at once, since it is read here without a pause and resume.
        me.find<View>(R.id.exit_btn).performClick()
        assertEquals("登录", me.find<TextView>(R.id.login_btn).text.toString())
        // The same phone and password still sign in, so signing out kept the account.
        assertTrue(login(me, "13800000000", "secret", R.id.login_btn).isFinishing)
        assertEquals("13800000000", shown(me))

        // Closing the account must remove it, not just sign out: the same credentials are now
        // refused with the wrong-phone-or-password toast, and the login screen stays open.
        me.find<View>(R.id.cancel_tv).performClick()
        assertEquals("登录", me.find<TextView>(R.id.login_btn).text.toString())
        assertFalse(login(me, "13800000000", "secret", R.id.login_btn).isFinishing)
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginRefusesEmptyFieldsAndAWrongPassword() {
        val me = me()
        login(me, "13900000000", "right", R.id.register_tv)
        me.find<View>(R.id.exit_btn).performClick()
        // An empty phone gives the fill-in-both-fields toast, while a wrong password gives the
        // same toast as an unknown account.
        assertFalse(login(me, "", "right", R.id.login_btn).isFinishing)
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast())
        assertFalse(login(me, "13900000000", "wrong", R.id.login_btn).isFinishing)
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("登录", shown(me))
    }

    @Test
    fun feedbackGoesToTheMailAppAndEmptyContentIsRefused() {
        val me = me()
        me.find<View>(R.id.feedback_btn).performClick()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        feedback.find<View>(R.id.commit_btn).performClick()
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast())
        // An empty form starts nothing, so no intent is queued.
        assertNull(shadowOf(feedback).nextStartedActivity)
        feedback.find<EditText>(R.id.content_et).setText("水印字体太小")
        feedback.find<View>(R.id.commit_btn).performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + feedback.getString(R.string.contact_email), mail.data.toString())
        assertEquals("水印字体太小", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun privacyContactCacheAndBack() {
        val me = me()
        for ((button, title) in listOf(R.id.privacy_btn to R.string.privacy, R.id.contact_btn to R.string.contact)) {
            me.find<View>(button).performClick()
            val page = Robolectric.buildActivity(ProtocolActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
            assertEquals(me.getString(title), page.find<TextView>(R.id.title_tv).text.toString())
            assertTrue(page.find<TextView>(R.id.content_tv).text.isNotEmpty())
            page.find<View>(R.id.back_iv).performClick()
            assertTrue(page.isFinishing)
        }
        // The cache button must delete a file written straight into cacheDir and show the
        // cache-cleared toast.
        val cached = File(me.cacheDir, "crop_1.jpg").apply { writeText("x") }
        me.find<View>(R.id.clean_cach_btn).performClick()
        assertFalse(cached.exists())
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast())
        me.find<View>(R.id.back_iv).performClick()
        assertTrue(me.isFinishing)
    }
}
