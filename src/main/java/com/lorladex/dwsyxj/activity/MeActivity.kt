/*
 * A settings screen that sends every button through one onClick: login, feedback, the privacy and
 * contact text pages, cache clearing, sign-out and account cancellation. The only signed-in state
 * is the PHONE value in CacheSpUtil. onResume and signOut both redraw the login button from that
 * value.
 */
package com.lorladex.dwsyxj.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorladex.account.AccountService
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.databinding.ActivityMeBinding
import com.lorladex.dwsyxj.utils.CacheSpUtil

/**
 * 设置页
 */
class MeActivity : AppCompatActivity(), View.OnClickListener {
    private val binding by lazy { ActivityMeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backIv.setOnClickListener(this)
        binding.loginBtn.setOnClickListener(this)
        binding.feedbackBtn.setOnClickListener(this)
        binding.privacyBtn.setOnClickListener(this)
        binding.contactBtn.setOnClickListener(this)
        binding.cleanCachBtn.setOnClickListener(this)
        binding.exitBtn.setOnClickListener(this)
        binding.cancelTv.setOnClickListener(this)
    }

    /**
     * Runs again on return from LoginActivity, which is how a fresh login shows up on the button.
     */
    override fun onResume() {
        super.onResume()
        showUser()
    }

    private fun showUser() {
        val phone = CacheSpUtil.getStringValue(LoginActivity.PHONE)
        // An empty stored value means signed out and shows the login label. A stored number, for
        // example one just saved by LoginActivity, is shown as it is.
        binding.loginBtn.text = if (phone == "") getString(R.string.login) else phone
    }

    override fun onClick(v: View?) {
        // when compares v by equality against each bound view, so any view not listed here does
        // nothing.
        when (v) {
            binding.backIv -> finish()
            binding.loginBtn -> LoginActivity.forward(this)
            binding.feedbackBtn -> FeedbackActivity.forward(this)
            binding.privacyBtn -> ProtocolActivity.forward(this, getString(R.string.privacy), getString(R.string.privacy_content))
            binding.contactBtn -> ProtocolActivity.forward(this, getString(R.string.contact), getString(R.string.contact_content))
            binding.cleanCachBtn -> {
                // Deletes each entry inside cacheDir, including crop files that PreviewActivity
                // writes there, but keeps the directory itself. listFiles gives null if the folder
                // can't be listed, and then the loop is skipped.
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show()
            }
            binding.exitBtn -> signOut()
            binding.cancelTv -> {
                // The stored phone goes to AccountService first. The local sign-out, the same one
                // the exit button uses, follows after it.
                AccountService.cancel(this, CacheSpUtil.getStringValue(LoginActivity.PHONE))
                signOut()
            }
        }
    }

    private fun signOut() {
        // Signing out only clears the stored phone and redraws the button; AccountService is not
        // called.
        CacheSpUtil.putStringValue(LoginActivity.PHONE, "")
        showUser()
    }

    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, MeActivity::class.java))
        }
    }
}
