// Stand-in for QWeather's status codes (see QWeather).
package com.qweather.sdk.bean.base

enum class Code(val code: String) {
    OK("200"),
    NO_DATA("204"),
    INVALID_PARAMETER("400"),
    UNAUTHORIZED("401"),
    NOT_FOUND("404"),
    SERVER_ERROR("500"),
    UNKNOWN("");

    companion object {
        fun of(code: String) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
