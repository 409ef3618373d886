/*
 * Holds the selected watermark and copies place, coordinate and weather values into every
 * watermark row whose key matches.
 */
package com.lorladex.dwsyxj.model

/**
 * 当前水印，以及定位、天气写入所有水印
 */
object WatermarkConfig {
    var curWatermark = Watermarks.values()[0]

    /**
     * An empty weather leaves the weather rows as they were.
     */
    fun updateLocation(location: String, weather: String) {
        setValue("地点：", location)
        if (weather.isNotEmpty()) setValue("天气：", weather)
    }

    /**
     * MapClient passes "" for the part it does not change.
     */
    fun updateLongitudeAndLatitude(longitude: String, latitude: String, weather: String) {
        // If either part is empty, the coordinate row is left as is; otherwise "1.5" and "2.5"
        // become "1.5,2.5".
        if (longitude.isNotEmpty() && latitude.isNotEmpty()) setValue("经纬度：", "$longitude,$latitude")
        if (weather.isNotEmpty()) setValue("天气：", weather)
    }

    /**
     * Changes values in place without redrawing. A watermark that lacks the key, such as BRAND for
     * weather, is skipped.
     */
    private fun setValue(key: String, value: String) {
        Watermarks.values().forEach { watermark ->
            watermark.view.options.filter { it.key == key }.forEach { it.value = value }
        }
    }
}
