/*
 * Lists the current watermark's options as rows. Each row has a key, a text or image value, and a
 * show/hide toggle. The option list is read once from WatermarkConfig.curWatermark.view.options
 * when the adapter is built, and the Option objects are changed in place. Tapping a row's forward
 * area hands its position to itemClickListener. Tapping the toggle flips isShow, rebinds that row
 * and calls onOptionsChange on the watermark view.
 */
package com.lorladex.dwsyxj.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorladex.dwsyxj.databinding.ItemEditRowBinding
import com.lorladex.dwsyxj.listener.OnItemClickListener
import com.lorladex.dwsyxj.model.Option
import com.lorladex.dwsyxj.model.WatermarkConfig

/**
 * 当前水印可编辑选项的列表
 **/
class EditAdapter(private val context: Context) :
    RecyclerView.Adapter<EditAdapter.ItemViewHolder>() {
    /**
     * The list is held by reference, so a later change of curWatermark is not seen here. Edits to
     * isShow land on the same Option objects that this list contains.
     */
    private val options: List<Option> = WatermarkConfig.curWatermark.view.options
    var itemClickListener: OnItemClickListener<Int>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemEditRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindData(options[position])
    }

    inner class ItemViewHolder(private val binding: ItemEditRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.forwardLl.setOnClickListener {
                itemClickListener?.onItemClick(adapterPosition)
            }
            binding.toggleIv.setOnClickListener {
                // isShow is flipped before notifyItemChanged so the rebind reads the new value,
                // and onOptionsChange runs only after the option is updated.
                options[adapterPosition].isShow = !options[adapterPosition].isShow
                notifyItemChanged(adapterPosition)
                WatermarkConfig.curWatermark.view.onOptionsChange()
            }
        }

        fun bindData(data: Option) {
            // A non-hidable option keeps its toggle on screen, but disabled and at half alpha, so
            // its isShow can't be changed from this list.
            if (data.hidable) {
                binding.toggleIv.isEnabled = true
                binding.toggleIv.alpha = 1.0f
            } else {
                binding.toggleIv.isEnabled = false
                binding.toggleIv.alpha = .5f
            }
            binding.forwardLl.isEnabled = data.editable
            binding.toggleIv.isSelected = data.isShow
            binding.keyTv.text = data.key
            // Each bind sets both the text and the image, so a recycled row never keeps an old
            // value; an empty image value shows no image.
            if (data.valueType == "TYPE_IMAGE") {
                binding.cardIv.visibility = View.VISIBLE
                binding.valueTv.text = ""
                if (data.value.isNotEmpty())
                    binding.cardIv.setImageURI(Uri.parse(data.value))
                else
                    binding.cardIv.setImageDrawable(null)
            } else {
                binding.cardIv.visibility = View.GONE
                binding.valueTv.text = data.value
            }
        }

    }

}
