/*
 * Shows a title and a block of text that forward passes in as the TITLE and CONTENT extras.
 * MeActivity uses it for the privacy text and the contact text.
 */
package com.lorladex.dwsyxj.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorladex.dwsyxj.databinding.ActivityProtocolBinding

/**
 * 显示一段文字，如隐私政策、联系方式
 */
class ProtocolActivity : AppCompatActivity() {
    private val binding by lazy { ActivityProtocolBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra gives null, and a TextView given null shows empty text.
        binding.titleTv.text = intent.getStringExtra(TITLE)
        binding.contentTv.text = intent.getStringExtra(CONTENT)
        binding.backIv.setOnClickListener { finish() }
    }

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"

        fun forward(context: Context, title: String, content: String) {
            val intent = Intent(context, ProtocolActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(CONTENT, content)
            context.startActivity(intent)
        }
    }
}
