/*
 * Shows the launcher layout, starts MainActivity at once and finishes itself, so Back from
 * MainActivity does not return to this screen.
 */
package com.lorladex.dwsyxj.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorladex.dwsyxj.databinding.ActivityLauncherBinding

/**
 * 启动页，直接进入相机页
 */
class LauncherActivity : AppCompatActivity() {
    private val binding by lazy { ActivityLauncherBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        MainActivity.forward(this)
        finish()
    }
}
