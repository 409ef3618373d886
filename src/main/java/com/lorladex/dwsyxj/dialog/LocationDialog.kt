/*
 * Bottom sheet listing places. They come from a cached JSON list stored under "DING_WEI" when one
 * is present, and otherwise from a MapClient search. In the search case the adapter is bound at
 * once to the empty locations list. The search callback then refills that same list in place and
 * calls notifyDataSetChanged, so adapter and callback share one list instance.
 */
package com.lorladex.dwsyxj.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.adapter.LocationAdapter
import com.lorladex.dwsyxj.databinding.DialogLocationBinding
import com.lorladex.dwsyxj.map.MapClient
import com.lorladex.dwsyxj.utils.CacheSpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Bottom sheet listing places. `listener`, when given, is told when it closes.
 */
class LocationDialog(private val listener: DialogInterface.OnDismissListener? = null) : DialogFragment() {
    private val binding by lazy { DialogLocationBinding.inflate(layoutInflater) }
    /**
     * Backs the adapter only in the search case; it is cleared and refilled on each result, never
     * replaced.
     */
    private val locations = ArrayList<MapClient.LocationInfo>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.Dialog)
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
        binding.closeIv.setOnClickListener { dismiss() }
        val jsonString = CacheSpUtil.getStringValue("DING_WEI")
        // Any non-empty stored value is parsed as JSON; an empty one starts a search instead.
        if (jsonString != "") {
            // TypeToken keeps the generic List element type, which Gson needs to build
            // LocationInfo objects rather than maps.
            val dataType = object : TypeToken<List<MapClient.LocationInfo>>() {}.type
            val locationList = Gson().fromJson<List<MapClient.LocationInfo>>(jsonString, dataType)
            binding.locationRv.adapter = LocationAdapter(locationList)
        } else {
            binding.locationRv.adapter = LocationAdapter(locations)
            MapClient.getInstance().startSearch(object : MapClient.SearchCallback {
                override fun onSearched(locationList: List<MapClient.LocationInfo>) {
                    // clear then addAll keeps the instance the adapter holds, so
                    // notifyDataSetChanged shows the new items.
                    locations.clear()
                    locations.addAll(locationList)
                    binding.locationRv.adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The optional listener is called after the fragment's own dismiss handling.
        listener?.onDismiss(dialog)
    }
}
