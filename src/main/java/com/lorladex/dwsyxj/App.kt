/*
 * Keeps the running Application in sInstance from onCreate on; reading it earlier throws.
 */
package com.lorladex.dwsyxj

import android.app.Application

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        sInstance = this
    }

    companion object {
        lateinit var sInstance: App
    }
}
