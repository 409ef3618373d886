/*
 * Shows the watermark templates, each with a thumbnail, a title and a free badge, and marks one
 * row with a cover. The marked row comes from the "editFlag" string saved through CacheSpUtil, not
 * from selectedPosition. A tap reports the Watermarks to itemClickListener, saves its ordinal as
 * editFlag, and rebinds the old and new rows so the cover moves. The edit button casts context to
 * MainActivity, so the adapter needs that activity as its context.
 */
package com.lorladex.dwsyxj.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.databinding.ItemWatermarkBinding
import com.lorladex.dwsyxj.listener.OnItemClickListener
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.model.Watermarks
import com.lorladex.dwsyxj.utils.CacheSpUtil

/**
 * 水印适配器
 **/
class WatermarkAdapter(
        val context: Context,
        var itemClickListener: OnItemClickListener<Watermarks>,
        val vip: Int,
        private val watermarksList: List<Watermarks>
) : RecyclerView.Adapter<WatermarkAdapter.ItemViewHolder>() {

    /**
     * Only used to pick which rows to rebind after a tap; it starts at curWatermark's ordinal.
     */
    private var selectedPosition = WatermarkConfig.curWatermark.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemWatermarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return watermarksList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindData(watermarksList[position], position)
    }

    inner class ItemViewHolder(private val binding: ItemWatermarkBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(watermarksList[adapterPosition])
                // Saved before the rebinds below, since bindData reads editFlag to place the
                // cover.
                CacheSpUtil.putStringValue("editFlag", watermarksList[adapterPosition].ordinal.toString())
                // For example, with the cover on row 0 and row 3 tapped, rows 0 and 3 rebind: row
                // 0 loses the cover and row 3 gains it.
                val i = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(i)
                notifyItemChanged(selectedPosition)
            }
            binding.editBtn.setOnClickListener {
                (context as MainActivity).showEditDialog()
            }
        }

        fun bindData(bean: Watermarks, position: Int) {
            binding.bgFl.setBackgroundResource(R.drawable.bg_watermark_list)

            binding.thumbIv.setImageResource(bean.drawableId)
            binding.nameTv.text = bean.title
            binding.freeTv.visibility = if (bean.isFree) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // 未保存选择时默认选中第一个水印
            val flag = CacheSpUtil.getStringValue("editFlag")
            if (flag == ""){
                if (bean.ordinal == 0){
                    binding.coverLl.visibility = View.VISIBLE
                }else binding.coverLl.visibility = View.GONE
            }else {
                // Compared as text, so ordinal 3 matches the flag "3".
                if (flag.equals(bean.ordinal.toString())){
                    binding.coverLl.visibility = View.VISIBLE
                }else binding.coverLl.visibility = View.GONE
            }
        }
    }



}
