/*
 * Shows a dialog pinned to the bottom of the screen, with a row of category tabs above a page
 * area. The tabs are built once in enum order. selectTab both recolors the tabs and swaps in a new
 * TabFragment holding the chosen category's watermarks. Dismissal is passed on to the optional
 * listener.
 */
package com.lorladex.dwsyxj.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.databinding.DialogWatermarkBinding
import com.lorladex.dwsyxj.enums.CategoryTypes
import com.lorladex.dwsyxj.fragment.TabFragment
import com.lorladex.dwsyxj.model.Watermarks

/**
 * Bottom sheet with one tab per category; each tab shows a TabFragment with its watermarks.
 * `listener`, when given, is told when it closes.
 */
class WatermarkDialog(private val listener: DialogInterface.OnDismissListener? = null) : DialogFragment() {
    /**
     * Inflated on first use; later calls to onCreateView return this same root.
     */
    private val binding by lazy { DialogWatermarkBinding.inflate(layoutInflater) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog, because that call builds the dialog
        // with it.
        setStyle(STYLE_NORMAL, R.style.Dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Full width, content height and BOTTOM gravity pin the window to the bottom edge.
        // Assigning the attributes back to the window applies the changes.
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
        // Tabs are added in values() order, so each tab's child index equals its type's ordinal,
        // which selectTab relies on to pick the highlighted tab.
        CategoryTypes.values().forEach { type ->
            val tab = TextView(requireContext())
            tab.text = type.categoryTypeName
            tab.setPadding(24, 16, 24, 16)
            tab.setOnClickListener { selectTab(type) }
            binding.tabLl.addView(tab)
        }
        selectTab(CategoryTypes.ALL)
    }

    private fun selectTab(type: CategoryTypes) {
        for (i in 0 until binding.tabLl.childCount) {
            val selected = i == type.ordinal
            (binding.tabLl.getChildAt(i) as TextView).setTextColor(if (selected) Color.rgb(0x1E, 0x88, 0xE5) else Color.DKGRAY)
        }
        // ALL matches every watermark; any other type keeps the watermarks whose categories list
        // contains it. For example, HOT keeps WORK and CLOCK_IN but not BRAND.
        val list = Watermarks.values().filter { type == CategoryTypes.ALL || it.categories.contains(type) }
        // replace drops the previous page, so only the selected category's TabFragment is ever
        // attached.
        childFragmentManager.beginTransaction().replace(R.id.page_fcv, TabFragment(list, 0)).commit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called after super, so the dialog has already done its own dismissal.
        listener?.onDismiss(dialog)
    }
}
