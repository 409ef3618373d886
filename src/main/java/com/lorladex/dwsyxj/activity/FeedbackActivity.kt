/*
 * Collects feedback text and hands it to the phone's mail app as a mailto intent, with a subject
 * and a body. An empty text only shows a toast and sends nothing.
 */
package com.lorladex.dwsyxj.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.databinding.ActivityFeedbackBinding

/**
 * 意见反馈：交给手机的邮件应用发送
 */
class FeedbackActivity : AppCompatActivity() {
    private val binding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.commitBtn.setOnClickListener {
            val content = binding.contentEt.text.toString()
            if (content.isEmpty()) {
                Toast.makeText(this, "内容为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // ACTION_SENDTO with a mailto: Uri is answered only by apps that handle email. The
            // address comes from R.string.contact_email.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
            intent.putExtra(Intent.EXTRA_TEXT, content)
            startActivity(intent)
            // The screen closes as soon as it hands off, so the typed text is not kept here.
            finish()
        }
    }

    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
