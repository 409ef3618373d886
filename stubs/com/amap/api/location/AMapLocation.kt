// Stand-in for AMap's location result (see AMapLocationClient): errorCode 0 is a fix.
package com.amap.api.location

class AMapLocation(
    val errorCode: Int,
    val errorInfo: String,
    val city: String = "",
    val district: String = "",
    val poiName: String = "",
    val longitude: Double = 0.0,
    val latitude: Double = 0.0,
) {
    override fun toString() = "AMapLocation($city$district$poiName, $longitude, $latitude)"
}
