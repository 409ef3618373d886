// Stand-in for AMap's POI search, which runs on AMap's servers: here the places come from the
// listener form of android.location.Geocoder.getFromLocationName. 1000 is success, as in AMap.
package com.amap.api.services.poisearch

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.PoiItemV2
import java.util.Locale

class PoiSearchV2(private val context: Context, private val query: Query) {
    private var listener: OnPoiSearchListener? = null

    class Query(val keyword: String, val type: String, val city: String) {
        var pageSize = 20
        var pageNum = 0
    }

    interface OnPoiSearchListener {
        fun onPoiSearched(result: PoiResultV2?, code: Int)
        fun onPoiItemSearched(item: PoiItemV2?, code: Int)
    }

    fun setOnPoiSearchListener(listener: OnPoiSearchListener) {
        this.listener = listener
    }

    /**
     * Answers on the main thread with up to pageSize places of the keyword in the city.
     */
    fun searchPOIAsyn() {
        val handler = Handler(Looper.getMainLooper())
        // pageNum and type are never read, so the first matches come back whatever page or
        // category the query names; AMap pages by pageNum and filters by type.
        Geocoder(context, Locale.CHINA).getFromLocationName(query.city + query.keyword, query.pageSize,
            object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    val pois = addresses.take(query.pageSize).map {
                        PoiItemV2(it.featureName ?: "", it.getAddressLine(0) ?: "", it.locality ?: "", it.subLocality ?: "")
                    }
                    handler.post { listener?.onPoiSearched(PoiResultV2(ArrayList(pois)), 1000) }
                }

                override fun onError(errorMessage: String?) {
                    handler.post { listener?.onPoiSearched(null, 1800) }
                }
            })
    }
}
