/*
 * Defines each watermark's title, thumbnail, free flag, categories and rows, and builds one
 * WatermarkFragment per entry when the enum is first loaded. Because options goes straight to that
 * fragment, view.options is the live row list that WatermarkConfig and the tests edit.
 */
package com.lorladex.dwsyxj.model

import com.lorladex.dwsyxj.R
import com.lorladex.dwsyxj.enums.CategoryTypes
import com.lorladex.dwsyxj.fragment.WatermarkFragment

/**
 * 水印列表，第一个为默认水印；每个水印持有一个自己的WatermarkFragment
 */
enum class Watermarks(
    val title: String,
    val drawableId: Int,
    val isFree: Boolean,
    val categories: List<CategoryTypes>,
    options: List<Option>,
) {
    /**
     * The time row is marked not hidable and the coordinate row not editable; every other row
     * keeps the defaults.
     */
    WORK(
        "工作记录", R.drawable.thumb_work, true,
        listOf(CategoryTypes.HOT, CategoryTypes.XCPS, CategoryTypes.JZGC),
        listOf(
            Option("时间：", hidable = false),
            Option("地点："),
            Option("天气："),
            Option("经纬度：", editable = false),
            Option("备注："),
        )
    ),
    CLOCK_IN(
        "打卡", R.drawable.thumb_clock_in, true,
        listOf(CategoryTypes.HOT, CategoryTypes.XCPS, CategoryTypes.WYGL, CategoryTypes.HW),
        listOf(Option("时间：", hidable = false), Option("地点："), Option("天气："))
    ),
    BRAND(
        "品牌水印", R.drawable.thumb_brand, false,
        listOf(CategoryTypes.PPSY),
        listOf(
            Option("标志：", valueType = "TYPE_IMAGE"),
            Option("时间：", hidable = false),
            Option("地点："),
            Option("备注："),
        )
    );

    /**
     * Built once per entry, so each fragment lives as long as the enum does.
     */
    val view = WatermarkFragment(options)
}
