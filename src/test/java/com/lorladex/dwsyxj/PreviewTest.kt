/*
 * Follows one photo from the camera screen through the preview screen and back. The preview must
 * borrow the current watermark fragment and save the image to MediaStore. It must then replace the
 * image with a uCrop square or a picked picture, and on back hand the fragment to the camera
 * screen again. Activity results are delivered by hand with receiveResult, and the preview's
 * current image is read from its private uri field.
 */
package com.lorladex.dwsyxj

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.activity.PreviewActivity
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import javax.imageio.ImageIO

class PreviewTest : AppTest() {
    /**
     * Reads the private field by name through reflection; if the field is renamed,
     * getDeclaredField throws NoSuchFieldException.
     */
    private fun uri(preview: PreviewActivity) =
        PreviewActivity::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(preview) as Uri

    @Test
    fun previewSavesCropsAndPicksThenHandsTheWatermarkBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val watermark = WatermarkConfig.curWatermark.view
        main.forwardPreview(jpegFile("shot.jpg", 80, 60))
        idle()
        // The fragment must leave the camera screen before the preview can hold it, since one
        // fragment instance can be added to only one FragmentManager at a time.
        assertFalse(watermark.isAdded)
        val started = shadowOf(main).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, started.intent).setup().get()
        idle()
        assertSame(watermark, preview.supportFragmentManager.findFragmentById(R.id.container_fcv))

        preview.find<View>(R.id.save_btn).performClick()
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        // single fails unless exactly one row was inserted.
        val saved = shadowOf(preview.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))

        preview.find<View>(R.id.ucrop_btn).performClick()
        val crop = shadowOf(preview).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        val cropped = UCrop.getOutput(shadowOf(cropper).resultIntent)!!
        // jpegFile is given 80 and 60, and the crop is expected to be 60 on each side, the smaller
        // of the two.
        val square = ImageIO.read(File(cropped.path!!))
        assertEquals(60, square.width)
        assertEquals(60, square.height)
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).resultIntent)
        assertEquals(cropped, uri(preview))

        preview.find<View>(R.id.album_btn).performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val other = jpegFile("other.jpg", 30, 30)
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, Intent().setData(other))
        assertEquals(other, uri(preview))

        preview.find<View>(R.id.back_iv).performClick()
        assertTrue(preview.isFinishing)
        assertFalse(watermark.isAdded)
        // The camera screen receives a cancelled result, yet it must still put the same watermark
        // fragment back and leave its private timer field set.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertSame(watermark, main.supportFragmentManager.findFragmentById(R.id.container_fcv))
        assertNotNull(MainActivity::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(main))
    }
}
