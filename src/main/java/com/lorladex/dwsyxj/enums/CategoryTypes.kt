/*
 * Lists the watermark categories, each pairing a Chinese display label with a code string equal to
 * its constant name.
 */
package com.lorladex.dwsyxj.enums

/**
 * 类别枚举
 */
enum class CategoryTypes (val categoryTypeName: String, val categoryType: String) {
    ALL("全部",  "ALL"),
    HOT("热门水印",  "HOT"),
    XCPS("现场打卡",  "XCPS"),
    JZGC("建筑工程",  "JZGC"),
    HW("环卫",  "HW"),
    XF("消防",  "XF"),
    PPSY("品牌水印",  "PPSY"),
    WYGL("物业管理",  "WYGL"),
    OTHER("其他",  "OTHER"),
    ;
}
