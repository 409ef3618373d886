/*
 * Signs in with a phone number and password through AccountService. On success it stores the phone
 * under PHONE in CacheSpUtil, and that stored value is how other screens tell that a user is
 * signed in. The register link calls register and then runs the same login step.
 */
package com.lorladex.dwsyxj.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorladex.account.AccountService
import com.lorladex.dwsyxj.databinding.ActivityLoginBinding
import com.lorladex.dwsyxj.utils.CacheSpUtil

/**
 * 手机号和密码登录；注册后直接登录
 */
class LoginActivity : AppCompatActivity() {
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.loginBtn.setOnClickListener { login(false) }
        binding.registerTv.setOnClickListener { login(true) }
    }

    private fun login(register: Boolean) {
        val phone = binding.phoneEt.text.toString()
        val password = binding.passwordEt.text.toString()
        // Both fields must be non-empty; otherwise AccountService is never called.
        if (phone.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show()
            return
        }
        // The result of register is not checked. Only login's result decides whether the screen
        // closes or shows the error toast.
        if (register) AccountService.register(this, phone, password)
        if (AccountService.login(this, phone, password)) {
            // MeActivity reads this key in onResume, so its login button shows this phone once
            // this screen finishes.
            CacheSpUtil.putStringValue(PHONE, phone)
            finish()
        } else {
            Toast.makeText(this, "手机号或密码错误", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * 已登录的手机号，未登录为空
         */
        const val PHONE = "phone"

        fun forward(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
