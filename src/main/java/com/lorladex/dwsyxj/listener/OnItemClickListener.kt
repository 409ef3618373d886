/*
 * Callback that receives the clicked item's data, typed by the generic parameter.
 */
package com.lorladex.dwsyxj.listener

interface OnItemClickListener<T> {
    fun onItemClick(data: T)
}
