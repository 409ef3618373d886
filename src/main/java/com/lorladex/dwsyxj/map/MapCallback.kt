/*
 * Location result callback; onFailure defaults to doing nothing, onSuccess must be implemented.
 */
package com.lorladex.dwsyxj.map

interface MapCallback {
    fun onFailure() {}
    fun onSuccess()
}
