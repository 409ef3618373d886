package com.lorladex.dwsyxj

import android.app.Application

import com.lorladex.dwsyxj.map.MapClient

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        sInstance = this
        MapClient.getInstance().init()
    }

    companion object {
        lateinit var sInstance: App
    }
}
