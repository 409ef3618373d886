/*
 * Popup that sends the user to this app's system app-details settings screen, or simply closes;
 * callers set its title and show it.
 */
package com.lorladex.dwsyxj.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.lorladex.dwsyxj.databinding.DialogActionBinding

class ActionDialog(context: Context): PopupWindow(context) {
    private val binding = DialogActionBinding.inflate(LayoutInflater.from(context))

    init {
        // Fills the parent's width and wraps its content's height.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView = binding.root
        // A transparent drawable replaces the popup's default background.
        setBackgroundDrawable(ColorDrawable(0))
        binding.btnEnable.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            // NEW_TASK is required because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    fun setTitle(text: String) {
        binding.titleTv.text = text
    }
}
