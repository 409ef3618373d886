// Stand-in for the app's sign-in service, which is not rebuilt here: accounts (phone and password)
// are kept in this device's SharedPreferences instead of on a server.
package com.lorladex.account

import android.content.Context

object AccountService {
    private fun accounts(context: Context) = context.getSharedPreferences("accounts", Context.MODE_PRIVATE)

    fun register(context: Context, phone: String, password: String) {
        accounts(context).edit().putString(phone, password).apply()
    }

    /**
     * True only for a registered phone with its password.
     */
    fun login(context: Context, phone: String, password: String): Boolean {
        return accounts(context).getString(phone, null) == password
    }

    fun cancel(context: Context, phone: String) {
        accounts(context).edit().remove(phone).apply()
    }
}
