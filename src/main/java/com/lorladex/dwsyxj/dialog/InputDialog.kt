/*
 * Bottom-sheet text editor for one option of WatermarkConfig.curWatermark, picked by the index
 * passed in arguments under OPTION_POSITION. It titles itself with the option's key minus the
 * full-width colon and pre-fills the current value. On confirm it writes the text back and calls
 * onOptionsChange. It then asks the fragment tagged "EditDialog" to refresh that row and closes.
 * Empty input is refused with a toast, and the dialog stays open.
 */
package com.lorladex.dwsyxj.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.databinding.DialogInputBinding
import com.lorladex.dwsyxj.model.WatermarkConfig

class InputDialog: DialogFragment() {
    private val binding by lazy { DialogInputBinding.inflate(layoutInflater) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super builds the dialog so Dialog_Input applies.
        setStyle(STYLE_NORMAL, R.style.Dialog_Input)
        val dialog = super.onCreateDialog(savedInstanceState)
        val attributes = dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        dialog.window?.attributes = attributes
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val watermark = WatermarkConfig.curWatermark.view
        // Missing arguments or a missing key both fall back to row 0.
        val position = arguments?.getInt(OPTION_POSITION) ?: 0
        // For example, the key 时间： gives the title 时间 and the hint 请输入时间.
        val title = watermark.options[position].key.replace("：", "")
        val content = watermark.options[position].value
        val hint = "请输入$title"
        binding.titleTv.text = title
        binding.contentEt.hint = hint
        binding.contentEt.setText(content)
        binding.contentEt.requestFocus()
        binding.cancelTv.setOnClickListener { dismiss() }
        binding.confirmTv.setOnClickListener {
            if (binding.contentEt.text.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "内容为空", Toast.LENGTH_SHORT).show()
            } else if (watermark.options[position].key == "时间：") {
                watermark.timeAutoChanged = false
                watermark.options[position].value = binding.contentEt.text.toString()
                watermark.onOptionsChange()
                // 重新显示选项
                parentFragmentManager.findFragmentByTag("EditDialog")?.let { (it as EditDialog).updateEditRow(position) }
                dismiss()
            } else {
                watermark.options[position].value = binding.contentEt.text.toString()
                watermark.onOptionsChange()
                // 重新显示选项
                parentFragmentManager.findFragmentByTag("EditDialog")?.let { (it as EditDialog).updateEditRow(position) }
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Argument key under which EditDialog passes the option index.
         */
        const val OPTION_POSITION = "OPTION_POSITION"
    }
}
