// Stand-in for QWeather's "weather now" answer (see QWeather).
package com.qweather.sdk.bean.weather

import com.qweather.sdk.bean.base.Code

class WeatherNowBean(val code: Code, val now: NowBaseBean) {
    class NowBaseBean {
        var temp = ""
        var text = ""
        var windDir = ""
        var windScale = ""
        var pressure = ""
    }
}
