// Stand-in for AMap's location options (see AMapLocationClient): every start gives one fix.
package com.amap.api.location

class AMapLocationClientOption {
    var isOnceLocation = false
    var isOnceLocationLatest = false
}
