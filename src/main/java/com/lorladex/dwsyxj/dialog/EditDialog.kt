/*
 * Bottom-sheet editor for the options of WatermarkConfig.curWatermark. Tapping a row stores its
 * index in position, then routes it by option kind: to a location permission check, the image
 * picker, or InputDialog. A picked image is written into that option, while a successful location
 * start only refreshes the row; both then call onOptionsChange. position is the state that links a
 * tap to these later async results, so it must be set before any launcher fires. Both launchers
 * are registered as property initializers, which runs at construction, before the fragment is
 * created as the Activity Result API requires.
 */
package com.lorladex.dwsyxj.dialog

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.adapter.EditAdapter
import com.lorladex.dwsyxj.listener.OnItemClickListener
import com.lorladex.dwsyxj.map.MapCallback
import com.lorladex.dwsyxj.map.MapClient
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.databinding.DialogEditBinding

/**
 * Bottom sheet listing the current watermark's options. `listener`, when given, is told when it
 * closes.
 */
class EditDialog(private val listener: DialogInterface.OnDismissListener? = null) : DialogFragment() {
    /**
     * Lazy, so layoutInflater is first read in onCreateView, once the fragment has a host.
     */
    private val binding by lazy { DialogEditBinding.inflate(layoutInflater) }
    /**
     * Both fine and coarse location are requested together, but only fine is checked before
     * asking.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Runs after the system permission prompt; the tip dialog opened by checkLocationPermission is
     * closed whatever the user answered.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            (requireContext() as MainActivity).dismissTipDialog()
            // 所有权限都通过后才开始定位
            if (result.values.all { it }) {
                MapClient.getInstance().startLocation(object : MapCallback{
                    override fun onSuccess() {
                        // 重新显示选项
                        updateEditRow(position)
                        WatermarkConfig.curWatermark.view.onOptionsChange()
                    }
                })
            }
        }
    /**
     * A cancelled pick, or a result with no data URI, returns early and leaves the option
     * unchanged.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data ?: return@registerForActivityResult
            val option = WatermarkConfig.curWatermark.view.options[position]
            // The image option keeps the picked URI in its string form.
            option.value = uri.toString()
            // 重新显示选项
            updateEditRow(position)
            WatermarkConfig.curWatermark.view.onOptionsChange()
        }
    /**
     * Index into curWatermark.view.options of the row last tapped, read later by both launcher
     * callbacks; starts at 0.
     */
    internal var position = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must run before super.onCreateDialog builds the dialog, or the R.style.Dialog
        // theme would not apply.
        setStyle(STYLE_NORMAL, R.style.Dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Full width, content height, pinned to the bottom; if the window is null the attributes
        // stay unchanged.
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
        binding.closeIv.setOnClickListener { dismiss() }
        val adapter = EditAdapter(requireContext())
        adapter.itemClickListener = object : OnItemClickListener<Int> {
            override fun onItemClick(data: Int) {
                position = data
                // The key 地点： is tested before valueType, so that option always goes to the
                // permission check.
                if (WatermarkConfig.curWatermark.view.options[position].key == "地点：") {
                    checkLocationPermission()
                } else if (WatermarkConfig.curWatermark.view.options[position].valueType == "TYPE_IMAGE") {
                    startPhotoPicker()
                } else {
                    showInputDialog()
                }
            }
        }
        binding.optionRv.adapter = adapter
    }

    private fun showInputDialog() {
        val args = Bundle()
        args.putInt(InputDialog.OPTION_POSITION, position)
        val inputDialog = InputDialog()
        inputDialog.arguments = args
        // Shown on parentFragmentManager, so InputDialog can find this dialog there under the tag
        // "EditDialog"; that only works if this dialog was shown with that tag.
        inputDialog.show(parentFragmentManager, "InputDialog")
    }

    private fun startPhotoPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intentLauncher.launch(intent)
    }

    /**
     * Public so InputDialog can refresh the row it edited; does nothing while no adapter is set.
     */
    fun updateEditRow(position: Int) {
        binding.optionRv.adapter?.notifyItemChanged(position)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The optional listener is called after the fragment's own dismiss handling.
        listener?.onDismiss(dialog)
    }

    private fun checkLocationPermission() {
        // There are three outcomes. If fine location is already granted, input opens at once.
        // After an earlier refusal, a rationale is shown and input still opens. Otherwise a tip is
        // shown and the system prompt launched; the row is then refreshed only if location starts.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 已经获取权限直接显示输入框
            showInputDialog()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            (requireContext() as MainActivity).showRationale("无法获取准确地点，请前往手机设置开启权限")
            showInputDialog()
        } else {
            (requireContext() as MainActivity).showTipDialog("位置权限使用说明", "定位水印相机 想访问您的准确位置，用于帮助您添加含有地理位置的水印")
            permissionLauncher.launch(permissions)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering drops any pending launcher results after the fragment is gone.
        permissionLauncher.unregister()
        intentLauncher.unregister()
    }
}
