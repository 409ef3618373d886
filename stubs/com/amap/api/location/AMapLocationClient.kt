// Stand-in for AMap's location SDK, whose fix comes from a native library built for Android's ARM
// ABIs and from AMap's servers: here the fix is Android's last known location (gps, else network),
// named by android.location.Geocoder.
package com.amap.api.location

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import java.util.Locale
import kotlin.concurrent.thread

class AMapLocationClient(private val context: Context) {
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null
    private val handler = Handler(Looper.getMainLooper())
    @Volatile
    private var started = false

    /**
     * The option is stored but locate never reads it. In AMap, a client whose isOnceLocation stays
     * false, its default, keeps reporting fixes at the option's interval until stopLocation.
     */
    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    /**
     * One fix per call; the listener is called on the main thread.
     */
    fun startLocation() {
        started = true
        thread {
            val location = locate()
            handler.post { if (started) listener?.onLocationChanged(location) }
        }
    }

    fun stopLocation() {
        started = false
    }

    fun onDestroy() {
        listener = null
    }

    private fun locate(): AMapLocation {
        if (!privacyAgreed) return AMapLocation(555570, "privacy not agreed")
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        } ?: return AMapLocation(12, "no location permission or no fix")
        @Suppress("DEPRECATION")
        val address = try {
            Geocoder(context, Locale.CHINA).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        return AMapLocation(
            0, "success", address?.locality ?: "", address?.subLocality ?: "",
            address?.featureName ?: "", fix.longitude, fix.latitude
        )
    }

    companion object {
        private var privacyShown = false
        private var privacyAgreed = false

        fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {
            privacyShown = isContains && isShow
        }

        fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
            privacyAgreed = privacyShown && isAgree
        }
    }
}
