package com.lorladex.dwsyxj.model

/**
 * 水印的一行：key带全角冒号，如"时间："；图片行(TYPE_IMAGE)的value是图片的uri
 */
class Option(
    val key: String,
    var value: String = "",
    var isShow: Boolean = true,
    val hidable: Boolean = true,
    val editable: Boolean = true,
    val valueType: String = "TYPE_TEXT",
)
