// Stand-in for EasyPhotos' photo (see EasyPhotos).
package com.huantansheng.easyphotos.models.album.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * This stub holds only uri, unlike EasyPhotos' Photo, which also carries path, name and size.
 */
class Photo(val uri: Uri) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = Photo(source.readParcelable(Uri::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
        }
    }
}
