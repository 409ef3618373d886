// Stand-in for QWeather's SDK, which is not served: it GETs the "weather now" endpoint
// (/v7/weather/now?location=lon,lat) from the weather server named by the system property
// qweather.server (default http://127.0.0.1:8080, this machine) and answers on the main thread.
package com.qweather.sdk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherNowBean
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

object QWeather {
    interface OnResultWeatherNowListener {
        fun onError(e: Throwable)
        fun onSuccess(weatherBean: WeatherNowBean)
    }

    fun getWeatherNow(context: Context, location: String, listener: OnResultWeatherNowListener) {
        val handler = Handler(Looper.getMainLooper())
        // The real SDK calls QWeather's own API with the key set through HeConfig, but this stub
        // sends no key.
        val server = System.getProperty("qweather.server", "http://127.0.0.1:8080")
        thread {
            try {
                val connection = URL("$server/v7/weather/now?location=" + URLEncoder.encode(location, "UTF-8")).openConnection()
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val json = JsonParser.parseString(connection.getInputStream().bufferedReader().use { it.readText() }).asJsonObject
                val now = json.get("now")?.let { Gson().fromJson(it, WeatherNowBean.NowBaseBean::class.java) }
                val bean = WeatherNowBean(Code.of(json.get("code").asString), now ?: WeatherNowBean.NowBaseBean())
                handler.post { listener.onSuccess(bean) }
            } catch (e: Exception) {
                handler.post { listener.onError(e) }
            }
        }
    }
}
