/*
 * Stores string values in the app's private "cache" preferences file.
 */
package com.lorladex.dwsyxj.utils

import android.content.Context

import com.lorladex.dwsyxj.App

/**
 * 本地缓存，存放在App的SharedPreferences中；没有的键读作空字符串
 */
object CacheSpUtil {
    private val sp get() = App.sInstance.getSharedPreferences("cache", Context.MODE_PRIVATE)

    fun putStringValue(key: String, value: String) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sp.edit().putString(key, value).apply()
    }

    fun getStringValue(key: String): String {
        return sp.getString(key, "") ?: ""
    }
}
