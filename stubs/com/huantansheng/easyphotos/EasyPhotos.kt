// Stand-in for EasyPhotos, which is not served: the album hands the choice to the system picker,
// and the puzzle screen (PuzzleActivity) joins the photos top to bottom into one JPEG.
package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo

object EasyPhotos {
    /**
     * isShowCamera, useWidth and engine are ignored here; the EasyPhotos album would offer a
     * camera entry when isShowCamera is true.
     */
    fun createAlbum(activity: FragmentActivity, isShowCamera: Boolean, useWidth: Boolean, engine: ImageEngine) =
        AlbumBuilder(activity)

    /**
     * The joined photo comes back in onActivityResult under requestCode, extra "keyOfEasyPhotosResult".
     */
    fun startPuzzleWithPhotos(
        activity: Activity, photos: ArrayList<Photo>, dir: String, prefix: String,
        requestCode: Int, replaceCustom: Boolean, engine: ImageEngine,
    ) {
        PuzzleActivity.engine = engine
        val intent = Intent(activity, PuzzleActivity::class.java)
            .putParcelableArrayListExtra(PuzzleActivity.PHOTOS, photos)
            .putExtra(PuzzleActivity.DIR, dir)
            .putExtra(PuzzleActivity.PREFIX, prefix)
        activity.startActivityForResult(intent, requestCode)
    }

    class AlbumBuilder(private val activity: FragmentActivity) {
        private var count = 1

        fun setCount(count: Int) = apply { this.count = count }

        /**
         * This is ignored here; EasyPhotos would show a puzzle entry in its album.
         */
        fun setPuzzleMenu(puzzleMenu: Boolean) = this

        /**
         * This is ignored here; EasyPhotos uses this authority for photos taken with its camera.
         */
        fun setFileProviderAuthority(authority: String) = this

        /**
         * Answers onResult with up to count picked photos, or onCancel.
         */
        fun start(callback: SelectCallback) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register("EasyPhotos", ActivityResultContracts.StartActivityForResult()) { result ->
                launcher?.unregister()
                val data = result.data
                val clip = data?.clipData
                val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
                if (result.resultCode != Activity.RESULT_OK || uris.isEmpty()) callback.onCancel()
                else callback.onResult(ArrayList(uris.take(count).map { Photo(it) }), false)
            }
            launcher.launch(intent)
        }
    }
}
