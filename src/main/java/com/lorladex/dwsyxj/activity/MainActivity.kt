/*
 * Runs a watermark camera screen: a SurfaceView shows a live Camera preview, and the fragment of
 * WatermarkConfig.curWatermark sits in container_fcv on top of it. A shutter press saves a
 * downscaled JPEG, while an album pick or an EasyPhotos puzzle yields an image URI; each of these
 * ends in forwardPreview. forwardPreview stops the clock timer, removes the watermark fragment and
 * opens PreviewActivity, and previewLauncher restores both when that activity returns. mCamera is
 * opened only by startCamera and closed by releaseCamera, which the surface callbacks, the camera
 * switch and the permission results call in turn. Each permission-gated action checks the grant,
 * shows a settings hint when a rationale applies, or else explains the need and launches a
 * request.
 */
package com.lorladex.dwsyxj.activity

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.databinding.ActivityMainBinding
import com.lorladex.dwsyxj.dialog.ActionDialog
import com.lorladex.dwsyxj.dialog.EditDialog
import com.lorladex.dwsyxj.dialog.LocationDialog
import com.lorladex.dwsyxj.dialog.TipDialog
import com.lorladex.dwsyxj.dialog.WatermarkDialog
import com.lorladex.dwsyxj.listener.OnItemClickListener
import com.lorladex.dwsyxj.map.MapCallback
import com.lorladex.dwsyxj.map.MapClient
import com.lorladex.dwsyxj.model.GlideEnginePhoto
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.model.Watermarks
import com.lorladex.dwsyxj.utils.CacheSpUtil
import com.lorladex.dwsyxj.utils.ImageFileUtil
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity(), SurfaceHolder.Callback, View.OnClickListener,
    OnItemClickListener<Watermarks>, DialogInterface.OnDismissListener {
    /**
     * The lazy binding is first touched by setContentView in onCreate, so every later use of
     * binding gets the same inflated views.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Request code shared by openGallery and onRequestPermissionsResult.
     */
    private val REQUEST_CODE_GALLERY = 120
    private var mCamera: Camera? = null
    /**
     * Starts on the back camera; the switch button flips it between the front and back ids, and
     * startCamera opens whichever id is current.
     */
    private var mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    private var tipDialog: TipDialog? = null
    private var actionDialog: ActionDialog? = null
    /**
     * Holds the action to run once read-media permission is granted; the album button stores
     * startPhotoPicker here and the puzzle button stores startPinTu.
     */
    private var permissionRunnable: Runnable? = null
    private var photoPintu: Photo? = null
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private var recognizerTimer: Timer? = null
    private var recognizerTimerTask: TimerTask? = null
    private var isRecognizing = false
    /**
     * Offset in pixels for raising the watermark by 96dp, negative because it moves up; for
     * example, density 3 gives -288px.
     */
    private val watermarkTranslationY by lazy { resources.displayMetrics.density * -96 }
    /**
     * Both animators are lateinit and are built in animatorInit during onCreate, which must happen
     * before any click or dialog starts them.
     */
    private lateinit var animatorUp: Animator
    private lateinit var animatorDown: Animator

    /**
     * Location result: it goes on only when no requested permission came back false, so a partial
     * grant starts nothing.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        tipDialog?.dismiss()
        if (!result.values.contains(false)) {
            // On a location fix the watermark's options are refreshed before the location dialog
            // opens, so the dialog sees the new place.
            MapClient.getInstance().startLocation(object : MapCallback {
                override fun onSuccess() {
                    WatermarkConfig.curWatermark.view.onOptionsChange()
                    showLocationDialog()
                }
            })
        }
    }

    /**
     * Camera permission result: on grant it opens the camera at once and hides the first-use
     * finger guide if it is still visible.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        tipDialog?.dismiss()
        if (isGranted) {
            startCamera()
            if (binding.firstFingerBg.isVisible) {
                binding.firstFingerBg.isVisible = false
            }
        }
    }

    /**
     * Runs when PreviewActivity returns with any result code; it re-adds the watermark fragment
     * and restarts the clock, which together undo forwardPreview.
     */
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            println("back from preview: ${it.resultCode}")
            updateWatermark()
            startTimer()
        }

    private val permissionLauncherAlbum = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        tipDialog?.dismiss()
        if (isGranted) {
            permissionRunnable?.run()
        }
    }

    /**
     * Returns from the system picker; a cancel or any non-OK result is ignored, and otherwise the
     * picked URI goes on to the preview.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            it.data?.data.let { uri ->
                forwardPreview(uri)
            }
        }

    private val permissionLauncherPintu = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        tipDialog?.dismiss()
        if (isGranted) {
            startPinTu()
        }
    }

    private fun changeTitle() {
        // Loads the bundled font from assets each time it is called and applies it to the title
        // text.
        val typeface = Typeface.createFromAsset(assets, "font/font_qnhg.ttf")
        binding.titleTv.typeface = typeface
    }

    /**
     * Shows the finger guide animation only while camera permission is missing; once it is granted
     * the guide background is hidden instead.
     */
    private fun cameraFinger() {
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            animationLayout()
        } else {
            if (binding.firstFingerBg.isVisible) {
                binding.firstFingerBg.isVisible = false
            }
        }
    }

    /**
     * Starts locating only if fine location is already granted, so the first launch asks for
     * nothing; the location button does the asking.
     */
    private fun locationPermission() {
        val permission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // When a fix arrives, the current watermark redraws its options with the new location.
            MapClient.getInstance().startLocation(object : MapCallback {
                override fun onSuccess() {
                    WatermarkConfig.curWatermark.view.onOptionsChange()
                }
            })
        }
    }

    private fun animatorInit() {
        // animatorUp moves the watermark from 0 to -96dp in 300ms and slows near the end, to make
        // room for a bottom dialog; animatorDown runs the reverse path and speeds up.
        animatorUp =
            ObjectAnimator.ofFloat(binding.containerFcv, "translationY", 0f, watermarkTranslationY)
                .apply {
                    duration = 300
                    interpolator = DecelerateInterpolator()
                }
        animatorDown =
            ObjectAnimator.ofFloat(binding.containerFcv, "translationY", watermarkTranslationY, 0F)
                .apply {
                    duration = 300
                    interpolator = AccelerateInterpolator()
                }
    }

    // 手指上下摆动的引导动画
    private fun animationLayout() {
        // The value runs 0 to 1 over 850ms, then back again because the repeat mode is REVERSE,
        // and this repeats without end.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 850
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        val amplitude = 20f
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // sin(value·π) rises from 0 to 1 and falls back to 0, so the finger dips 20px at value
            // 0.5 and returns; in reverse mode each 850ms leg is one full dip.
            binding.fingerImg.translationY = (sin(value * Math.PI) * amplitude).toFloat()
        }
        animator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view listed below sends its clicks to onClick, and the SurfaceView's holder
        // reports to the surface callbacks, which open and release the camera.
        setContentView(binding.root)
        binding.settingIv.setOnClickListener(this)
        binding.torchIv.setOnClickListener(this)
        binding.switchIv.setOnClickListener(this)
        binding.albumBtn.setOnClickListener(this)
        binding.captureBtn.setOnClickListener(this)
        binding.locationBtn.setOnClickListener(this)
        binding.watermarkBtn.setOnClickListener(this)
        binding.containerFcv.setOnClickListener(this)
        binding.snapFingerBtn.setOnClickListener(this)
        binding.ptIv.setOnClickListener(this)
        binding.preview.holder.addCallback(this)
        changeTitle()
        // updateWatermark attaches the watermark fragment before startTimer begins ticking it, and
        // animatorInit must finish before any click can start an animator.
        updateWatermark()
        animatorInit()
        startTimer()
        // init runs before locationPermission can call startLocation.
        MapClient.getInstance().init()
        locationPermission()
        cameraFinger()
        // Clears the edit flag to an empty string every time this activity is created.
        CacheSpUtil.putStringValue("editFlag", "")//首次进入，清除编辑标记
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.settingIv -> {
                MeActivity.forward(this)
            }
            binding.torchIv -> {
                // Torch, switch and shutter each need camera permission first; without it they
                // only start the permission flow and do nothing else.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    checkCameraPermission()
                    return
                }
                val params = mCamera?.parameters
                // Switches OFF to TORCH; any other mode, including a missing camera where params
                // is null, takes the else branch and sets OFF with the icon unselected.
                if (params?.flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    params?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    binding.torchIv.isSelected = true
                } else {
                    params?.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    binding.torchIv.isSelected = false
                }
                // Parameters are a copy, so the change takes effect only when they are written
                // back to the camera.
                mCamera?.parameters = params
            }
            binding.switchIv -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission()
                    return
                }
                mCameraId = if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Camera.CameraInfo.CAMERA_FACING_BACK
                } else {
                    Camera.CameraInfo.CAMERA_FACING_FRONT
                }
                // The torch icon is shown only for the back camera; the old camera is released
                // before startCamera opens the new id, since both cannot be open together.
                binding.torchIv.isVisible = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                releaseCamera()
                startCamera()
            }
            binding.captureBtn -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    checkCameraPermission()
                    return
                }
                // The shutter stays disabled until the saved photo has been written; takePicture
                // turns it back on from the main thread.
                binding.captureBtn.isEnabled = false
                takePicture()
            }
            binding.ptIv -> {
                permissionRunnable = Runnable {
                    startPinTu()
                }
                checkPinTuPermission()
            }
            binding.albumBtn -> {
                permissionRunnable = Runnable {
                    startPhotoPicker()
                }
                checkReadPermission()
            }
            // This button acts only while camera permission is missing; it then runs the request
            // variant that also hides the first-use finger guide.
            binding.snapFingerBtn -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    checkCameraPermissionFinger()
                    return
                }
            }
            binding.locationBtn -> {
                checkLocationPermission()
            }
            binding.containerFcv -> {
                showEditDialog()
            }
            binding.watermarkBtn -> {
                // Raises the watermark before the picker dialog opens; onDismiss lowers it again.
                animatorUp.start()
                val dialog = WatermarkDialog(this)
                dialog.show(supportFragmentManager, "WatermarkDialog")
            }
        }
    }

    private fun checkPinTuPermission() {
        val permission: String
        // From Android 13 (TIRAMISU) image reads need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // When permission is already granted, the stored runnable runs at once, which for the
            // puzzle button means startPinTu.
            permissionRunnable?.run()
        } else if (shouldShowRequestPermissionRationale(permission)) {
            // A rationale flag means the user denied before, so the app only points them to the
            // settings and does not ask again.
            showRationale("读取存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
        } else {
            showTipDialog(
                "读取存储权限使用说明",
                "定位水印相机 想访问您的相册存储的图片视频及其他多媒体内容，用于帮助您导入图片视频等多媒体内容进行后续编辑处理"
            )
            // The tip dialog stays on screen during the system prompt, and the launcher callback
            // dismisses it.
            permissionLauncherPintu.launch(permission)
        }
    }

    private fun startPinTu() {
        // Opens the EasyPhotos picker for up to 9 photos, then starts the puzzle editor with the
        // chosen photos.
        EasyPhotos.createAlbum(this, false, false, GlideEnginePhoto.getInstance())
            .setCount(9)
            .setPuzzleMenu(false)
            .setFileProviderAuthority("com.lorladex.dwsyxj.provider")
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    // Request code 100 here is the value onActivityResult checks for when it picks
                    // up the finished puzzle.
                    EasyPhotos.startPuzzleWithPhotos(
                        this@MainActivity, photos,
                        Environment.getExternalStorageDirectory().absolutePath,
                        "AlbumBuilder", 100, false, GlideEnginePhoto.getInstance()
                    )
                }

                override fun onCancel() {}
            })
    }

    private fun startTimer() {
        // TimerTask runs on the timer's own thread, so each tick posts onTimeChange to the UI
        // thread, where fragment views may be touched.
        timerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    WatermarkConfig.curWatermark.view.onTimeChange()
                }
            }
        }
        timer = Timer()
        // The first tick comes after 1 second and then repeats every second; startTimer creates a
        // fresh Timer each time, so stopTimer is expected to run first, as forwardPreview does
        // before previewLauncher restarts it.
        timer?.schedule(timerTask, 1000, 1000)
    }

    private fun stopTimer() {
        // A cancelled Timer cannot be scheduled again, so both references are cleared and
        // startTimer builds new ones.
        timer?.cancel()
        timer = null
        timerTask = null
    }

    private fun startRecognizerTimer() {
        recognizerTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    takePicture()
                }
            }
        }
        recognizerTimer = Timer()
        recognizerTimer?.schedule(recognizerTimerTask, 0, 5000)
        isRecognizing = true
    }

    private fun stopRecognizerTimer() {
        // Also runs from updateWatermark and onDestroy, so changing watermark or leaving the
        // screen stops any repeating capture and clears isRecognizing.
        recognizerTimer?.cancel()
        recognizerTimer = null
        recognizerTimerTask = null
        isRecognizing = false
    }

    override fun onItemClick(data: Watermarks) {
        // Selecting a watermark in the picker makes it current and swaps its fragment into the
        // container.
        WatermarkConfig.curWatermark = data
        updateWatermark()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        println("onDismiss fragments size: ${supportFragmentManager.fragments.size}")
        // Lowers the watermark only when exactly two fragments are attached at dismissal; with any
        // other count it stays raised.
        if (supportFragmentManager.fragments.size == 2) animatorDown.start()
    }

    fun showEditDialog() {
        // Raises the watermark only when it sits at rest (translationY 0), so a second call does
        // not restart the animation from the bottom.
        if (binding.containerFcv.translationY == 0f) animatorUp.start()
        val currentOptions = WatermarkConfig.curWatermark.view.getOptions()
        // A watermark without editable options opens no dialog.
        if (currentOptions.isEmpty()) return
        val dialog = EditDialog(this)
        dialog.show(supportFragmentManager, "EditDialog")
    }

    internal fun showLocationDialog() {
        if (binding.containerFcv.translationY == 0f) animatorUp.start()
        val dialog = LocationDialog(this)
        dialog.show(supportFragmentManager, "LocationDialog")
    }

    fun updateWatermark() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = WatermarkConfig.curWatermark.view
        // replace drops whatever fragment was in container_fcv, which lets this also re-add the
        // fragment that forwardPreview removed.
        fragmentTransaction.replace(R.id.container_fcv, fragment)
        fragmentTransaction.commit()
        stopRecognizerTimer()
    }

    /**
     * 打开系统相册
     * 开启pick activity
     */
    private fun startPhotoPicker() {
        // ACTION_PICK limited to images; the result comes back through intentLauncher.
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        intentLauncher.launch(pickIntent)
    }

    /**
     * Location uses the same three-way pattern: open the dialog if granted, point to settings
     * after a denial, otherwise explain and request both location permissions.
     */
    private fun checkLocationPermission() {
        val permission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permission == PackageManager.PERMISSION_GRANTED) {
            showLocationDialog()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showRationale("无法获取准确地点，请前往手机设置开启权限")
            } else {
                showTipDialog(
                    "位置权限使用说明",
                    "定位水印相机 想访问您的准确位置，用于帮助您添加含有地理位置的水印"
                )
                permissionsLauncher.launch(permissions)
            }
        }
    }

    private fun checkCameraPermission() {
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        // If permission is already granted this just reopens the camera; the flow never triggers a
        // capture.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showRationale("相机权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                showTipDialog(
                    "相机权限使用说明",
                    "定位水印相机 想访问您的相机，用于帮助您拍摄照片"
                )
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Same as checkCameraPermission but also hides the first-use finger guide when permission is
     * already granted; on a new grant the shared permissionLauncher hides it.
     */
    private fun checkCameraPermissionFinger() {
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permission == PackageManager.PERMISSION_GRANTED) {
            startCamera()
            if (binding.firstFingerBg.isVisible) {
                binding.firstFingerBg.isVisible = false
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showRationale("相机权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                showTipDialog(
                    "相机权限使用说明",
                    "定位水印相机 想访问您的相机，用于帮助您拍摄照片"
                )
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_GALLERY -> {
                // Opens the gallery only when the first result is a grant; an empty array counts
                // as no grant.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                }
            }
        }
    }

    private fun checkReadPermission() {
        val permission: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED
        ) {
            permissionRunnable?.run()
        } else if (shouldShowRequestPermissionRationale(permission)) {
            showRationale("读取存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
        } else {
            showTipDialog(
                "读取存储权限使用说明",
                "定位水印相机 想访问您的相册存储的图片视频及其他多媒体内容，用于帮助您导入图片视频等多媒体内容进行后续编辑处理"
            )
            permissionLauncherAlbum.launch(permission)
        }
    }

    private fun openGallery() {
        // ACTION_GET_CONTENT for images, with the result returned to onActivityResult under
        // REQUEST_CODE_GALLERY.
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.type = "image/*"
        startActivityForResult(pickIntent, REQUEST_CODE_GALLERY)
    }

    fun showTipDialog(title: String, content: String) {
        // One TipDialog is created lazily and reused; each call replaces its title and content
        // before showing it at the top of the screen.
        if (tipDialog == null) {
            tipDialog = TipDialog(this)
        }
        tipDialog?.let {
            it.setTitle(title)
            it.setContent(content)
            it.showAtLocation(binding.root, Gravity.TOP, 0, 0)
        }
    }

    fun dismissTipDialog() {
        tipDialog?.dismiss()
    }

    fun showRationale(title: String) {
        if (actionDialog == null) {
            actionDialog = ActionDialog(this)
        }
        actionDialog?.let { dialog ->
            dialog.setTitle(title)
            // The title is always updated, but the popup is shown only if it is not already
            // visible, so a repeat call does not show a second copy.
            if (!dialog.isShowing) {
                dialog.showAtLocation(binding.root, Gravity.TOP, 0, 0)
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        println("surfaceCreated thread = ${Thread.currentThread().id} + ${Thread.currentThread().name}")
        // Without camera permission the surface stays empty; permissionLauncher opens the camera
        // later on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        println("surfaceChanged thread = ${Thread.currentThread().id} + ${Thread.currentThread().name}")
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            // A size change reopens the camera so startCamera can pick a preview size for the new
            // view dimensions and reapply the orientation.
            setCameraDisplayOrientation(this, mCameraId, mCamera)
            releaseCamera()
            startCamera()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        println("surfaceDestroyed thread = ${Thread.currentThread().id} + ${Thread.currentThread().name}")
        // The camera is released with the surface, because the preview has nowhere to draw once it
        // is gone.
        releaseCamera()
    }

    private fun startCamera() {
        // openCamera returns null on failure, and every later call uses ?. so a missing camera
        // skips the setup without throwing.
        mCamera = openCamera()
        setCameraDisplayOrientation(this, mCameraId, mCamera)
        val params = mCamera?.parameters
        // Height is passed as w and width as h, so the target ratio is long side over short side
        // for a portrait view, the same way round as the sizes compared against it.
        val previewSize = getOptimalPreviewSize(
            params?.supportedPreviewSizes,
            binding.preview.height,
            binding.preview.width)
        println("surfaceView width = ${binding.preview.width}, height = ${binding.preview.height}")
        println("previewSize width = ${previewSize?.width}, height = ${previewSize?.height}")
        params?.setPreviewSize(previewSize!!.width, previewSize.height)
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            params?.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            params?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        // The SurfaceView gets the chosen size's proportions, so the preview is not stretched.
        previewSize?.let { binding.preview.setAspectRatio(it.width, it.height) }
        // Sets the rotation written into captured JPEGs: 90 degrees for the back camera and 270
        // for the front.
        params?.setRotation(if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) { 90 } else { 270 })
        // Parameters are a copy and take effect only when written back here, before the preview
        // starts.
        mCamera?.parameters = params
        mCamera?.setPreviewCallback(object : Camera.PreviewCallback {
            var isCompleted = true
            override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
            }
        })
        // setPreviewDisplay throws IOException when the holder cannot be used; it is printed and
        // the preview stays off.
        try {
            mCamera?.setPreviewDisplay(binding.preview.holder)
            mCamera?.startPreview()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun openCamera(): Camera? {
        var camera: Camera? = null
        try {
            // Camera.open throws when the id is missing or the camera is busy; the error is
            // printed and null is returned.
            camera = Camera.open(mCameraId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return camera
    }

    private fun takePicture() {
        mCamera?.takePicture(null, null, object : Camera.PictureCallback {
            override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
                if (data != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The file is named by the current epoch milliseconds and stored in the
                        // app's own external Pictures directory.
                        val fileName = System.currentTimeMillis().toString() + ".jpg"
                        val file = File(
                            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            fileName
                        )
                        val options = BitmapFactory.Options()
                        // Sample size 4 decodes at one quarter of the width and height, 1/16 of
                        // the pixels; for example a 4000x3000 JPEG becomes a 1000x750 bitmap.
                        options.inSampleSize = 4
                        val bitmap = BitmapFactory.decodeByteArray(
                            data, 0, data.size, options
                        )
                        println("bitmap width = ${bitmap.width}, height = ${bitmap.height}, count = ${bitmap.byteCount}")
                        // A bitmap wider than tall goes through ImageFileUtil.rotateBitmap; a
                        // portrait one is saved as is.
                        val rotated = if (bitmap.width > bitmap.height) {
                            ImageFileUtil.rotateBitmap(bitmap)!!
                        } else {
                            bitmap
                        }
                        // 向SD卡中存入数据
                        FileOutputStream(file).use { stream ->
                            rotated.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                            stream.flush()
                        }
                        // The bitmap is recycled once compression has finished writing the file,
                        // freeing its pixels before switching threads.
                        rotated.recycle()
                        println("Image saved to: ${file.absolutePath}")
                        // UI work returns to the main thread: the shutter is enabled again and the
                        // saved file opens in the preview.
                        withContext(Dispatchers.Main) {
                            binding.captureBtn.isEnabled = true
                            forwardPreview(Uri.fromFile(file))
                        }
                    }
                }
            }
        })
    }

    private fun getOptimalPreviewSize(
        sizes: List<Camera.Size>?,
        w: Int,
        h: Int,
    ): Camera.Size? {
        // Keeps sizes within 0.1 of the target ratio and over 720 high, choosing the height
        // closest to h; for example, with w=2160 and h=1080 (ratio 2.0), 1920x1080 (1.78) is
        // skipped and 2160x1080 wins with a difference of 0.
        val aspectTolerance = 0.1
        val targetRatio = w.toDouble() / h
        if (sizes == null) return null

        var optimalSize: Camera.Size? = null
        var minDiff = Double.MAX_VALUE

        val targetHeight = h

        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height
            if (abs(ratio - targetRatio) > aspectTolerance) continue
            if (abs(size.height - targetHeight) < minDiff && size.height > 720) {
                optimalSize = size
                minDiff = abs(size.height - targetHeight).toDouble()
            }
        }

        // If no size qualifies, the ratio and 720 limits are dropped and the size whose height is
        // nearest h is taken; an empty list still returns null.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE
            for (size in sizes) {
                if (abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size
                    minDiff = abs(size.height - targetHeight).toDouble()
                }
            }
        }
        return optimalSize
    }

    private fun setCameraDisplayOrientation(
        activity: Activity,
        cameraId: Int,
        camera: Camera?,
    ) {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)

        val rotation = activity.windowManager.defaultDisplay.rotation
        var degrees = 0

        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        // Front lens, sensor 270, screen rotation 0: (270+0)%360=270, then (360-270)%360=90, where
        // the extra step undoes the mirror; back lens, sensor 90, rotation 0: (90-0+360)%360=90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360
            result = (360 - result) % 360
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360
        }

        camera?.setDisplayOrientation(result)
    }

    private fun releaseCamera() {
        if (mCamera != null) {
            // The preview callback is removed before stopping and releasing, and mCamera is set to
            // null so later ?. calls do nothing.
            mCamera?.setPreviewCallback(null)
            mCamera?.stopPreview()
            mCamera?.release()
        }
        mCamera = null
    }

    internal fun forwardPreview(uri: Uri?) {
        // The clock stops and the watermark fragment is removed while the preview is open;
        // previewLauncher's callback restores both.
        stopTimer()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = WatermarkConfig.curWatermark.view
        fragmentTransaction.remove(fragment)
        fragmentTransaction.commit()
        previewLauncher.launch(PreviewActivity.createIntent(this, uri))
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionsLauncher.unregister()
        permissionLauncher.unregister()
        intentLauncher.unregister()
        previewLauncher.unregister()
        tipDialog = null
        actionDialog = null
        stopTimer()
        stopRecognizerTimer()
        MapClient.getInstance().stopLocation()
    }

    override fun onPause() {
        super.onPause()
        // Only the preview is paused here, and the camera stays open; the surface callbacks decide
        // when it is released.
        mCamera?.stopPreview()
    }

    override fun onResume() {
        super.onResume()
        mCamera?.startPreview()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the puzzle editor's result; request code 100 matches startPinTu, and the
        // finished image's URI arrives in a Photo under "keyOfEasyPhotosResult".
        if (data == null) return
        // 拼图完成后的返回结果
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            photoPintu = data.getParcelableExtra("keyOfEasyPhotosResult")
            val uri = photoPintu?.uri
            forwardPreview(uri)
        }
    }

    companion object {
        fun forward(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK removes the
            // rest of the task so this becomes its only activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
