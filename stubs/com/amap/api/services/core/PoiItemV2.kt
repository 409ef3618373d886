// Stand-in for AMap's POI item (see PoiSearchV2): name, address, city and district.
package com.amap.api.services.core

class PoiItemV2(val title: String, val snippet: String, val cityName: String, val adName: String)
