/*
 * Tests the camera screen against a shadowed Camera, covering opening, preview, torch and
 * switching, surface callbacks, the permission flow, capture, album pick and puzzle join.
 * JpegCamera replaces the Camera methods it overrides for every instance, and it records which ids
 * are held so that a second open of a held id fails. Each test registers a back camera as id 0 and
 * a front camera as id 1. Tests then drive MainActivity's surface and permission callbacks by hand
 * and read its private fields and methods by reflection.
 */
package com.lorladex.dwsyxj

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceView
import android.view.View
import android.widget.PopupWindow
import com.huantansheng.easyphotos.PuzzleActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.activity.PreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import java.io.File
import javax.imageio.ImageIO

/**
 * Hands a real JPEG to takePicture's jpeg callback, where ShadowCamera passes byte[0]; as on a
 * device, a camera that is held cannot be opened again until it is released.
 */
@Implements(Camera::class)
class JpegCamera : ShadowCamera() {
    /**
     * The Camera this shadow belongs to; it is passed back to the callback and used as the key in
     * held.
     */
    @RealObject
    private lateinit var realCamera: Camera

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        // Calls only the jpeg callback, synchronously, with whatever nextJpeg holds; the shutter
        // and raw callbacks are never called.
        jpeg?.onPictureTaken(nextJpeg, realCamera)
    }

    @Implementation
    override fun release() {
        super.release()
        // Frees the id so a later open of the same camera succeeds.
        held.remove(realCamera)
    }

    companion object {
        /**
         * Static so a test can set the bytes before the activity triggers a capture; clearCameras
         * does not reset it.
         */
        var nextJpeg = ByteArray(0)
        /**
         * Maps each open Camera to its id. open checks the values, so one id can be held only once
         * at a time.
         */
        val held = mutableMapOf<Camera, Int>()

        @JvmStatic
        @Implementation(methodName = "open")
        fun openUnlessHeld(cameraId: Int): Camera {
            // A held id fails like a busy camera, before any Camera is created.
            if (cameraId in held.values) throw RuntimeException("Fail to connect to camera service")
            return ShadowCamera.open(cameraId).also { held[it] = cameraId }
        }
    }
}

@Suppress("DEPRECATION")
@Config(shadows = [JpegCamera::class])
class CameraTest : AppTest() {
    @Before
    fun addCameras() {
        // Both sensors report orientation 90, so with the display unrotated the tests expect 90
        // for the back camera and 360 - 90 = 270 for the mirrored front camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 90 })
    }

    @After
    fun clearCameras() {
        ShadowCamera.clearCameraInfo()
        // held is cleared too, because cameras a test leaves open are never released.
        JpegCamera.held.clear()
    }

    /**
     * setup runs create, start and resume, and idle then runs any work they posted.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Reads a private field of the activity by name, so renaming that field breaks these tests at
     * run time.
     */
    private fun field(main: MainActivity, name: String) =
        MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(main)

    private fun camera(main: MainActivity) = field(main, "mCamera") as Camera

    private fun startWithCamera(): MainActivity {
        // The permission is granted before start so the activity sees it from its first check;
        // surfaceCreated is then called directly to open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = start()
        main.surfaceCreated(main.find<SurfaceView>(R.id.preview).holder)
        return main
    }

    private fun previewUri(main: MainActivity): Uri? {
        // Takes the next activity started for result from the shadow's queue, so each call
        // consumes one start.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PreviewActivity::class.java.name, started.intent.component!!.className)
        return started.intent.getParcelableExtra("uri")
    }

    @Test
    fun backCameraPreviewsAndTorchAndSwitchWork() {
        val main = startWithCamera()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertTrue(shadowOf(camera(main)).isPreviewing)
        assertEquals(90, shadowOf(camera(main)).displayOrientation)
        assertEquals(View.GONE, main.find<View>(R.id.first_finger_bg).visibility)

        // Flash is forced off first, so the first torch click starts from a known mode.
        val params = camera(main).parameters
        params.flashMode = Camera.Parameters.FLASH_MODE_OFF
        camera(main).parameters = params
        val torch = main.find<View>(R.id.torch_iv)
        torch.performClick()
        assertTrue(torch.isSelected)
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(main).parameters.flashMode)
        torch.performClick()
        assertFalse(torch.isSelected)

        // Switching reopens the camera with id 1, the front camera, which hides the torch;
        // switching back shows the torch again.
        main.find<View>(R.id.switch_iv).performClick()
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertEquals(270, shadowOf(camera(main)).displayOrientation)
        assertEquals(View.GONE, torch.visibility)
        main.find<View>(R.id.switch_iv).performClick()
        assertEquals(View.VISIBLE, torch.visibility)
    }

    @Test
    fun surfaceChangeReopensTheCameraAndABusyCameraLeavesTheScreenUp() {
        val main = startWithCamera()
        val first = camera(main)
        // A surface change releases the first Camera and opens a new one that is previewing.
        main.surfaceChanged(main.find<SurfaceView>(R.id.preview).holder, 0, 320, 470)
        assertTrue(shadowOf(first).isReleased)
        assertTrue(shadowOf(camera(main)).isPreviewing)

        main.surfaceDestroyed(main.find<SurfaceView>(R.id.preview).holder)
        // Holding id 0 here makes the activity's own open fail inside JpegCamera, so
        // surfaceCreated must leave mCamera null while the screen stays up.
        val elsewhere = Camera.open(0)
        main.surfaceCreated(main.find<SurfaceView>(R.id.preview).holder)
        assertNull(field(main, "mCamera"))
        // Released so id 0 is free again.
        elsewhere.release()
    }

    @Test
    fun fingerGuideAsksForTheCameraAndAGrantStartsIt() {
        // Without the camera permission, the finger guide is shown.
        val main = start()
        assertEquals(View.VISIBLE, main.find<View>(R.id.first_finger_bg).visibility)
        main.find<View>(R.id.snap_finger_btn).performClick()
        assertTrue((field(main, "tipDialog") as PopupWindow).isShowing)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant is recorded on the app as well as passed in the result array.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse((field(main, "tipDialog") as PopupWindow).isShowing)
        assertEquals(View.GONE, main.find<View>(R.id.first_finger_bg).visibility)
        assertTrue(shadowOf(camera(main)).isPreviewing)

        // In a second activity the permission is denied and a rationale is due, so actionDialog is
        // shown instead of the system request.
        val refused = start()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        refused.find<View>(R.id.capture_btn).performClick()
        assertTrue((field(refused, "actionDialog") as PopupWindow).isShowing)
    }

    @Test
    fun captureSavesAnUprightQuarterSizeJpegAndOpensThePreview() {
        val main = startWithCamera()
        // The shadow will return an 800 by 600 JPEG.
        JpegCamera.nextJpeg = jpegBytes(800, 600)
        val capture = main.find<View>(R.id.capture_btn)
        capture.performClick()
        // The capture button stays disabled while the picture is processed, so idleUntil waits for
        // it to come back.
        assertFalse(capture.isEnabled)
        idleUntil { capture.isEnabled }
        assertTrue(capture.isEnabled)
        val file = File(previewUri(main)!!.path!!)
        assertEquals(main.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), file.parentFile)
        val saved = ImageIO.read(file)
        // Quarter size is 200 by 150; turning the image upright swaps the sides to 150 wide and
        // 200 tall.
        assertEquals(150, saved.width)
        assertEquals(200, saved.height)
    }

    @Test
    fun albumPickOpensThePreviewAndACancelledPickChangesNothing() {
        // READ_MEDIA_IMAGES is granted up front, so the album opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = start()
        main.find<View>(R.id.album_btn).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null)
        // A cancelled pick starts nothing, so the queue is empty once the pick start has been
        // consumed.
        assertNull(shadowOf(main).nextStartedActivityForResult)

        main.find<View>(R.id.album_btn).performClick()
        val photo = jpegFile("album.jpg", 60, 80)
        // The picked uri reaches the preview unchanged.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(photo, previewUri(main))
    }

    @Test
    fun puzzleJoinsThePickedPhotosAndOpensThePreview() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = start()
        main.find<View>(R.id.pt_iv).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Two files, 40 by 30 and 40 by 50, are returned as ClipData, the form multiple picks
        // arrive in.
        val picked = ClipData.newRawUri("", jpegFile("a.jpg", 40, 30))
        picked.addItem(ClipData.Item(jpegFile("b.jpg", 40, 50)))
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = picked })

        val puzzleStart = shadowOf(main).nextStartedActivityForResult
        // The picks start the puzzle screen with request code 100.
        assertEquals(100, puzzleStart.requestCode)
        // The puzzle activity really runs from that intent and finishes by itself once the joined
        // image is written.
        val puzzle = Robolectric.buildActivity(PuzzleActivity::class.java, puzzleStart.intent).setup().get()
        idleUntil { puzzle.isFinishing }
        val result = shadowOf(puzzle).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).resultCode)
        val joined = result.getParcelableExtra<Photo>("keyOfEasyPhotosResult")!!.uri
        // The joined file is checked only by its name prefix and its shape, not by its pixel
        // content.
        assertTrue(joined.lastPathSegment!!.startsWith("AlbumBuilder"))
        val image = ImageIO.read(File(joined.path!!))
        assertTrue(image.height > image.width)

        // Handing the puzzle's result back under the same request intent opens the preview with
        // the joined uri.
        shadowOf(main).receiveResult(puzzleStart.intent, Activity.RESULT_OK, result)
        assertEquals(joined, previewUri(main))
    }

    @Test
    fun previewSizeAndTorchRules() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = start()
        val torch = main.find<View>(R.id.torch_iv)
        // Set by hand: clicking a selected torch clears it, even though this test never calls
        // surfaceCreated.
        torch.isSelected = true
        torch.performClick()
        assertFalse(torch.isSelected)

        // getOptimalPreviewSize is private, so it is reached by reflection with its List, int, int
        // signature.
        val optimal = MainActivity::class.java.getDeclaredMethod("getOptimalPreviewSize", List::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }
        // Camera.Size is an inner class, so an open Camera is needed to build sizes; this camera
        // holds id 0 in held until it is released below.
        val camera = Camera.open(0)
        // Reads the numbers as width, height pairs, so 1280, 720, 640, 480 gives two sizes. In the
        // first check, the exact 2160 by 1080 match for the target wins.
        fun pick(vararg sizes: Int, w: Int, h: Int): Camera.Size? =
            optimal.invoke(main, sizes.toList().chunked(2).map { camera.Size(it[0], it[1]) }, w, h) as Camera.Size?
        assertEquals(camera.Size(2160, 1080), pick(1280, 720, 1920, 1080, 2160, 1080, 640, 480, w = 2160, h = 1080))
        // With no size shaped like the target, the test expects 640 by 480 over 320 by 240.
        assertEquals(camera.Size(640, 480), pick(320, 240, 640, 480, w = 2160, h = 1080))
        // A null list gives null rather than an exception.
        assertNull(optimal.invoke(main, null, 2160, 1080))
        camera.release()
    }
}
