/*
 * Shows a photo with the current watermark fragment placed over it. The user can save the combined
 * view to the gallery, crop the photo with UCrop, or pick another photo from the album. The first
 * Uri comes from the extra set by createIntent, and every crop or album result passes through
 * showPhoto, which keeps uri matched to the image on screen. The watermark fragment is
 * WatermarkConfig.curWatermark.view, which onCreate places in container_fcv and finish removes at
 * once.
 */
package com.lorladex.dwsyxj.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.databinding.ActivityPreviewBinding
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * 照片预览：照片上叠加当前水印，可保存到相册、裁剪、换一张
 */
class PreviewActivity : AppCompatActivity(), View.OnClickListener {
    private val binding by lazy { ActivityPreviewBinding.inflate(layoutInflater) }
    /**
     * The Uri of the photo on screen. It is null until a photo is shown, and while it is null the
     * crop button does nothing.
     */
    private var uri: Uri? = null

    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * activity starts. A cancelled pick returns no data and leaves the current photo in place.
     */
    private val albumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.data?.let { uri -> showPhoto(uri) }
        }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The untyped getParcelableExtra is deprecated, which is why the warning is suppressed
        // above. A missing extra yields null, and showPhoto stores that null as it is.
        showPhoto(intent.getParcelableExtra(URI))
        // The same watermark fragment as on the camera screen; finish hands it back removed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_fcv, WatermarkConfig.curWatermark.view)
            .commit()
        binding.backIv.setOnClickListener(this)
        binding.saveBtn.setOnClickListener(this)
        binding.ucropBtn.setOnClickListener(this)
        binding.albumBtn.setOnClickListener(this)
    }

    private fun showPhoto(uri: Uri?) {
        this.uri = uri
        // Glide loads asynchronously, so the image may appear after this method has returned.
        Glide.with(this).load(uri).into(binding.imgIv)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.backIv -> finish()
            binding.saveBtn -> save()
            binding.ucropBtn -> uri?.let {
                // Each crop writes to a new timestamped file in cacheDir, so earlier crops are not
                // overwritten. UCrop delivers the result to onActivityResult.
                val destination = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
                UCrop.of(it, Uri.fromFile(destination)).start(this)
            }
            binding.albumBtn -> albumLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
        }
    }

    /**
     * Draws the photo with its watermark into one picture and stores it in the gallery.
     */
    private fun save() {
        // Renders previewFl at its current laid-out size. For example, a 1080×1440 frame gives a
        // 1080×1440 ARGB_8888 bitmap of about 6.2 MB.
        val bitmap = Bitmap.createBitmap(binding.previewFl.width, binding.previewFl.height, Bitmap.Config.ARGB_8888)
        binding.previewFl.draw(Canvas(bitmap))
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH is only available from Android Q on. On older versions MediaStore picks
        // the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // insert returns null when no row can be created, and in that case no stream is opened.
        // That case and a null stream both end at the failure toast.
        val target = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val stream = target?.let { contentResolver.openOutputStream(it) }
        if (stream == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        // use closes the stream after compress. The quality setting of 90 is on JPEG's 0–100
        // scale.
        stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UCrop reports back through the older result API under REQUEST_CROP. A cancelled crop, or
        // one without data, leaves the current photo as it is.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            showPhoto(UCrop.getOutput(data))
        }
    }

    /**
     * commitNowAllowingStateLoss removes the fragment synchronously, so it is detached before the
     * activity closes and can be added to another container. Allowing state loss avoids an
     * exception when finish runs after the state has been saved.
     */
    override fun finish() {
        supportFragmentManager.beginTransaction()
            .remove(WatermarkConfig.curWatermark.view)
            .commitNowAllowingStateLoss()
        super.finish()
    }

    companion object {
        private const val URI = "uri"

        fun createIntent(context: Context, uri: Uri?): Intent {
            // uri may be null; it travels as a Parcelable extra under URI.
            return Intent(context, PreviewActivity::class.java).putExtra(URI, uri)
        }
    }
}
