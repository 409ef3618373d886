/*
 * Shows a given watermark list in a RecyclerView by building a WatermarkAdapter from the list and
 * vip value passed to the constructor.
 */
package com.lorladex.dwsyxj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.adapter.WatermarkAdapter
import com.lorladex.dwsyxj.databinding.FragmentTabBinding
import com.lorladex.dwsyxj.model.Watermarks

class TabFragment(private val list: List<Watermarks> = emptyList(), val vip: Int = 0) : Fragment() {
    private lateinit var binding: FragmentTabBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireContext needs the fragment to be attached, and the cast requires the host
        // activity to be MainActivity, otherwise it throws ClassCastException.
        binding.tabRv.adapter = WatermarkAdapter(requireContext(), requireContext() as MainActivity, vip, list)
    }
}
