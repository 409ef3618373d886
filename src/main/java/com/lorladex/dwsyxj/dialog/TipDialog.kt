/*
 * Shows a full-width popup whose title and body text the caller sets through setTitle and
 * setContent.
 */
package com.lorladex.dwsyxj.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.lorladex.dwsyxj.databinding.DialogTipBinding

/**
 * Popup at the top that explains a permission while the system prompt is up.
 */
class TipDialog(context: Context): PopupWindow(context) {
    private val binding = DialogTipBinding.inflate(LayoutInflater.from(context))

    init {
        // The binding was inflated with no parent, so the root gets its width and height here.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // A transparent drawable gives the popup no background of its own, leaving the look to the
        // layout.
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun setTitle(text: String) {
        binding.titleTv.text = text
    }

    fun setContent(text: String) {
        binding.contentTv.text = text
    }
}
