/*
 * Runs a single AMap location fix, feeds the result into WatermarkConfig and CacheSpUtil, starts a
 * QWeather current-weather lookup and searches POIs near the located place. init must be called
 * before startLocation, because it builds the location client and clears the cached longitude,
 * latitude and weather. A successful fix stores city, POI name and coordinates in fields, caches
 * the coordinates, starts the weather query and then calls the registered MapCallback. startSearch
 * reads those stored fields, so it depends on an earlier fix. Weather and POI results arrive
 * asynchronously through listeners and are also cached as strings.
 */
package com.lorladex.dwsyxj.map

import android.content.ContentValues
import android.util.Log

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.lorladex.dwsyxj.App
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.utils.CacheSpUtil
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherNowBean
import com.qweather.sdk.view.QWeather

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Only one instance exists, reached through getInstance, so the fields below are shared by every
 * caller.
 */
class MapClient private constructor() {
    private var poiName: String = ""
    private var city: String = ""
    /**
     * Replaced on each startLocation call; only the most recent callback hears about a fix.
     */
    private var aMapCallback: MapCallback? = null
    private var locationClient: AMapLocationClient? = null
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    companion object {
        private val sInstance = MapClient()

        fun getInstance() = sInstance
    }

    // 初始化
    fun init() {
        // 以下为隐私相关的两个方法，在实例化AMapLocationClient之前调用
        AMapLocationClient.updatePrivacyShow(App.sInstance,true,true)
        // 定位合规接口
        AMapLocationClient.updatePrivacyAgree(App.sInstance,true)


        val option = AMapLocationClientOption()
        // One fix per startLocation call, taking the latest available position.
        option.isOnceLocation = true
        option.isOnceLocationLatest = true
        // Clearing the cached weather makes the next queryWeather call go to the network instead
        // of reusing an old value.
        CacheSpUtil.putStringValue("longitude", "")
        CacheSpUtil.putStringValue("latitude", "")
        CacheSpUtil.putStringValue("weather", "")

        // 初始化定位
        locationClient = AMapLocationClient(App.sInstance)
        // 设置定位参数
        locationClient?.setLocationOption(option)
        // 设置定位监听
        locationClient?.setLocationListener {
            // Only errorCode 0 updates state; any other code is logged and no callback runs.
            if (it.errorCode == 0) {
                //可在其中解析 aMapLocation 获取相应内容。
                println("Amap Location Success: $it")
                city = it.city
                poiName = it.poiName
                longitude = it.longitude
                latitude = it.latitude
                val location = it.city + it.district + it.poiName
                // A longitude of exactly 0.0 is treated as no coordinates, so caching and the
                // weather query are skipped.
                if (longitude != 0.0) {
                    WatermarkConfig.updateLongitudeAndLatitude(longitude.toString(), latitude.toString(), "")
                    CacheSpUtil.putStringValue("longitude", longitude.toString())
                    CacheSpUtil.putStringValue("latitude", latitude.toString())
                    queryWeather()
                }
                // queryWeather answers asynchronously, so this reads the weather cached before it,
                // which is empty right after init; the fresh value reaches WatermarkConfig later
                // through updateLongitudeAndLatitude.
                val weather = CacheSpUtil.getStringValue("weather")
                WatermarkConfig.updateLocation(location, weather)
                aMapCallback?.onSuccess()

            } else {
                //定位失败时，可通过 ErrCode（错误码）信息来确定失败的原因，errInfo 是错误信息。
                Log.e("AmapError","location Error, ErrCode: "+it.errorCode + ", errInfo: "+it.errorInfo)
            }
        }
    }

    /**
     * Does nothing unless init has run since the last stopLocation, because locationClient is null
     * otherwise.
     */
    fun startLocation(callback: MapCallback) {
        aMapCallback = callback
        locationClient?.startLocation()
    }

    /**
     * After this, init is needed again before another startLocation.
     */
    fun stopLocation() {
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    fun startSearch(callback: SearchCallback) {
        // Uses poiName and city from the last successful fix; before any fix both are empty
        // strings.
        val query = PoiSearchV2.Query(poiName, "", city)
        // 设置每页最多返回多少条poi item
        query.pageSize = 10
        // 设置查第一页
        query.pageNum = 0
        val poiSearch = PoiSearchV2(App.sInstance, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResultV2?, code: Int) {
                // Only code 1000 takes the result path; any other code is logged and the callback
                // is not called.
                if (code == 1000) {
                    println("Amap poi 0: ${result?.pois?.getOrNull(0)?.title}")
                    println("Amap poi 0: ${result?.pois?.getOrNull(0)?.snippet}")
                    println("Amap poi 0: ${result?.pois?.getOrNull(0)?.adName}")
                    println("Amap poi 0: ${result?.pois?.getOrNull(0)?.cityName}")
                    //解析result获取POI信息
                    //转化成需要提供的数据
                    result?.let {
                        // Each POI maps to a LocationInfo of title, snippet, city name and
                        // district name; a null result skips both caching and the callback.
                        val res = it.pois.map { poi ->
                            LocationInfo(
                                poi.title,
                                poi.snippet,
                                poi.cityName,
                                poi.adName
                            )
                        }

                        //封装返回到list
                        val gson = Gson()
                        // Each successful search overwrites the previous list cached under
                        // DING_WEI.
                        CacheSpUtil.putStringValue("DING_WEI", gson.toJson(res))
                        callback.onSearched(res)
                    }

                } else {
                    Log.e("AmapError","search Error, ErrCode: "+code)
                }
            }

            override fun onPoiItemSearched(item: PoiItemV2?, code: Int) {

            }
        })
        // Returns at once; results come back through onPoiSearched.
        poiSearch.searchPOIAsyn()
    }

    /**
     * Reads coordinates from the cache rather than the fields, and is only called after a nonzero
     * fix has been cached.
     */
    private fun queryWeather() {
        val longitude = CacheSpUtil.getStringValue("longitude")
        val latitude = CacheSpUtil.getStringValue("latitude")
        if (longitude == "" || latitude == "") return
        // A non-empty cached weather string is reused without a network request.
        CacheSpUtil.getStringValue("weather").let {
            if (it != "") {
                WatermarkConfig.updateLongitudeAndLatitude(
                    "", "",
                    it
                )
                return
            }
        }
        val bigDecimalLongitude = BigDecimal(longitude)
        val bigDecimalLatitude = BigDecimal(latitude)
        // Both values are rounded half-up to two decimals, longitude first: 116.3974 and 39.9087
        // give the key "116.40,39.91".
        val queryWeatherKey = bigDecimalLongitude.setScale(2, RoundingMode.HALF_UP).toPlainString() + ","+  bigDecimalLatitude.setScale(2, RoundingMode.HALF_UP).toPlainString()

        QWeather.getWeatherNow(App.sInstance.baseContext, queryWeatherKey, object :
            QWeather.OnResultWeatherNowListener {
            override fun onError(e: Throwable) {
                Log.i(ContentValues.TAG, "getWeather onError: $e")
            }

            override fun onSuccess(weatherBean: WeatherNowBean) {
                Log.i(ContentValues.TAG, "getWeather onSuccess: " + Gson().toJson(weatherBean))
                //先判断API状态，是否返回正常；
                if (Code.OK == weatherBean.code) {
                    val weatherNowBean = weatherBean.now

                    // 当前风力等级
                    val wind = weatherNowBean.windScale
                    // 当前大气压强
                    val pressure = weatherNowBean.pressure
                    // 当前天气状况
                    val text = weatherNowBean.text
                    // For temp 25, text Sunny, wind direction SE and scale 3 this gives "25℃ Sunny
                    // SE 3级".
                    val res = "${weatherNowBean.temp}℃ $text ${weatherNowBean.windDir} ${wind}级"
                    // Caching it makes later queryWeather calls reuse this string until init
                    // clears it.
                    CacheSpUtil.putStringValue("weather", res)
                    WatermarkConfig.updateLongitudeAndLatitude(
                        "", "",
                        res
                    )
                } else {
                    //在此查看返回数据失败的原因
                    val code = weatherBean.code
                    // Nothing is cached on failure, so the next queryWeather call queries again.
                    Log.i(ContentValues.TAG, "failed code: $code")

                }
            }
        })
    }

    /**
     * name holds the POI title, location its snippet, and district its ad name.
     */
    data class LocationInfo(val name: String, val location: String, val city: String, val district: String)

    interface SearchCallback {
        /**
         * Called only after a search with code 1000 and a non-null result.
         */
        fun onSearched(locationInfos: List<LocationInfo>)
    }
}
