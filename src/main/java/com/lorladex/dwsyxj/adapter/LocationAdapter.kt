/*
 * Shows a list of MapClient.LocationInfo entries, each row giving its name and location. Tapping a
 * row builds a location string from that entry and stores it with WatermarkConfig.updateLocation.
 * It then asks the current watermark view to refresh through onOptionsChange. No selection is
 * kept, and the list passed in at construction is the only data.
 */
package com.lorladex.dwsyxj.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorladex.dwsyxj.databinding.ItemLocationBinding
import com.lorladex.dwsyxj.map.MapClient
import com.lorladex.dwsyxj.model.WatermarkConfig

/**
 * 地点的列表
 **/
class LocationAdapter(val list: List<MapClient.LocationInfo>) :
    RecyclerView.Adapter<LocationAdapter.ItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Only name and location are shown; city and district are used only when the row is
        // tapped.
        holder.binding.nameTv.text = list[position].name
        holder.binding.locationTv.text = list[position].location
    }

    inner class ItemViewHolder(val binding: ItemLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val info = list[adapterPosition]
                // City, district and name are joined with no separator, so "A", "B" and "C" become
                // "ABC". The weather argument is always passed empty here.
                val location = info.city + info.district + info.name
                WatermarkConfig.updateLocation(location, "")
                // This runs after updateLocation, so the view redraws with the new location
                // already stored.
                WatermarkConfig.curWatermark.view.onOptionsChange()
            }
        }
    }
}
