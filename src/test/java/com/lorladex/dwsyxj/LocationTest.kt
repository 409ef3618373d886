/*
 * Tests how the camera screen fills the place, coordinate and weather rows from a location fix, a
 * geocoder and a weather service, and how the place list, the cache and the permission prompts
 * behave. PlacesGeocoder answers every Geocoder with the shared places list, while a local HTTP
 * server returns fixed weather and records each query. fix sets the last known GPS location and
 * the geocoder's answers. Tests then start MainActivity, wait with idleUntil, and read rows of the
 * current watermark.
 */
package com.lorladex.dwsyxj

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorladex.dwsyxj.activity.MainActivity
import com.lorladex.dwsyxj.dialog.EditDialog
import com.lorladex.dwsyxj.dialog.LocationDialog
import com.lorladex.dwsyxj.map.MapClient
import com.lorladex.dwsyxj.model.WatermarkConfig
import com.lorladex.dwsyxj.utils.CacheSpUtil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import java.util.Locale

/**
 * Robolectric's own Geocoder shadow answers per instance; the app's SDKs make their own instances.
 */
@Implements(Geocoder::class)
class PlacesGeocoder {
    /**
     * Returns at most max of the shared places, whatever coordinates are passed.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> = places.take(max)

    /**
     * Answers the listener synchronously, on the calling thread.
     */
    @Implementation
    fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(places.take(max))

    companion object {
        // Static so every Geocoder instance sees it; @Before empties it.
        var places = listOf<Address>()
    }
}

@Config(shadows = [PlacesGeocoder::class])
class LocationTest : AppTest() {
    private lateinit var server: HttpServer
    /**
     * Synchronized because the server thread adds queries while the test thread reads them.
     */
    private val queries = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun startWeatherServer() {
        PlacesGeocoder.places = listOf()
        // Port 0 lets the system choose a free port, which is read back below for the property.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v7/weather/now") { exchange ->
            queries.add(exchange.requestURI.query)
            // A fixed reply. The weather row expected in the tests is built from temp followed by
            // ℃, then text, windDir, and windScale followed by 级.
            val body = """{"code":"200","now":{"temp":"25","text":"晴","windDir":"东南风","windScale":"3","pressure":"1003"}}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            // use closes the body stream, which ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The app's weather requests go to this server, as the recorded queries show.
        System.setProperty("qweather.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopWeatherServer() = server.stop(0)

    /**
     * The address line joins city, district and name, and that line is what the place row is
     * expected to show.
     */
    private fun place(city: String, district: String, name: String) = Address(Locale.CHINA).apply {
        locality = city
        subLocality = district
        featureName = name
        setAddressLine(0, "$city$district$name")
    }

    /**
     * Sets both the GPS fix and the geocoder's answer, so it must run before whatever step does
     * the locating.
     */
    private fun fix(vararg places: Address) {
        val location = Location(LocationManager.GPS_PROVIDER).apply { longitude = 112.93886; latitude = 28.22778 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        PlacesGeocoder.places = places.toList()
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Reads the row of the currently selected watermark by exact key; first throws if the key is
     * absent.
     */
    private fun row(key: String) = WatermarkConfig.curWatermark.view.options.first { it.key == key }.value

    private fun popup(main: MainActivity, name: String) =
        MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(main) as PopupWindow?

    private fun answer(main: MainActivity) = shadowOf(main).lastRequestedPermission.let { request ->
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Finds the place list through its fragment tag; requireView throws if the dialog has no view
     * yet.
     */
    private fun locations(main: MainActivity) = (main.supportFragmentManager.findFragmentByTag("LocationDialog") as LocationDialog)
        .requireView().find<RecyclerView>(R.id.location_rv)

    @Test
    fun launchWithPermissionPutsPlaceCoordinatesAndWeatherOnTheWatermark() {
        grant()
        fix(place("长沙市", "岳麓区", "橘子洲"))
        start()
        // The weather arrives from the server thread, so the test waits for the row to fill.
        idleUntil { row("天气：") == "25℃ 晴 东南风 3级" }
        assertEquals("长沙市岳麓区橘子洲", row("地点："))
        assertEquals("112.93886,28.22778", row("经纬度："))
        assertEquals("25℃ 晴 东南风 3级", row("天气："))
        // Exactly one query was sent, with the fix rounded to two decimals, while the coordinate
        // row keeps all the digits.
        assertEquals(listOf("location=112.94,28.23"), queries)
        // The formatted weather is also cached under the "weather" key.
        assertEquals("25℃ 晴 东南风 3级", CacheSpUtil.getStringValue("weather"))
    }

    @Test
    fun locationButtonSearchesNearbyPlacesAndTheTappedOneBecomesThePlace() {
        grant()
        val main = start()
        // The fix is set after start, so only the button's search sees the two places.
        fix(place("长沙市", "岳麓区", "橘子洲"), place("长沙市", "天心区", "五一广场"))
        main.find<View>(R.id.location_btn).performClick()
        idle()
        // idle first so the dialog shows, then wait for the list to fill.
        idleUntil { locations(main).adapter!!.itemCount == 2 }
        // The found places are cached as JSON under "DING_WEI".
        assertTrue(CacheSpUtil.getStringValue("DING_WEI").contains("五一广场"))
        val second = locations(main).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("长沙市天心区五一广场", second.find<TextView>(R.id.location_tv).text)
        second.performClick()
        assertEquals("长沙市天心区五一广场", row("地点："))

        val container = main.find<View>(R.id.container_fcv)
        // While the dialog is open the watermark container is moved up, and closing the dialog
        // must bring it back to 0.
        assertTrue(container.translationY < 0)
        (main.supportFragmentManager.findFragmentByTag("LocationDialog") as LocationDialog).requireView()
            .find<View>(R.id.close_iv).performClick()
        // Idling one second of looper time lets the close run its delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("LocationDialog"))
        assertEquals(0f, container.translationY)
    }

    @Test
    fun locationButtonAsksFirstAndAGrantLocatesThenOpensThePlaces() {
        val main = start()
        main.find<View>(R.id.location_btn).performClick()
        // Without permission, the tip popup shows along with the request, and fine location is
        // asked for first.
        assertTrue(popup(main, "tipDialog")!!.isShowing)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])

        grant()
        fix(place("长沙市", "岳麓区", "橘子洲"))
        // answer grants every requested permission in the result.
        answer(main)
        assertFalse(popup(main, "tipDialog")!!.isShowing)
        idleUntil { main.supportFragmentManager.findFragmentByTag("LocationDialog") != null }
        assertNotNull(main.supportFragmentManager.findFragmentByTag("LocationDialog"))
        assertEquals("长沙市岳麓区橘子洲", row("地点："))
    }

    @Test
    fun refusedPermissionSendsToSettingsAndPlaceRowFallsBackToTyping() {
        val main = start()
        // With a rationale due, the location button shows actionDialog instead of asking.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        main.find<View>(R.id.location_btn).performClick()
        val rationale = popup(main, "actionDialog")!!
        assertTrue(rationale.isShowing)
        assertEquals("无法获取准确地点，请前往手机设置开启权限", rationale.contentView.find<TextView>(R.id.title_tv).text)
        rationale.contentView.find<View>(R.id.btn_enable).performClick()
        val settings: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings screen opens on this app's details page.
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)

        main.showEditDialog()
        idle()
        val options = (main.supportFragmentManager.findFragmentByTag("EditDialog") as EditDialog).requireView()
            .find<RecyclerView>(R.id.option_rv)
        // Position 1 is the place row, the second option of the first watermark that
        // resetWatermarks selects; tapping its forward area opens InputDialog for typing.
        options.findViewHolderForAdapterPosition(1)!!.itemView.find<View>(R.id.forward_ll).performClick()
        idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("InputDialog"))
    }

    @Test
    fun reopenedCameraScreenLocatesAgain() {
        grant()
        fix(place("长沙市", "岳麓区", "橘子洲"))
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        idleUntil { row("天气：") == "25℃ 晴 东南风 3级" }
        // The first activity is fully destroyed before the new fix, so only a fresh locate can
        // change the place row.
        first.pause().stop().destroy()
        fix(place("长沙市", "天心区", "五一广场"))
        start()
        idleUntil { row("地点：") == "长沙市天心区五一广场" }
        assertEquals("长沙市天心区五一广场", row("地点："))
    }

    @Test
    fun cachedWeatherAndPlacesAreReadWithoutAsking() {
        val main = start()
        // The cache entries are written before the permission is granted.
        CacheSpUtil.putStringValue("weather", "18℃ 多云 北风 2级")
        val cached = listOf(MapClient.LocationInfo("岳麓山", "长沙市岳麓区登高路", "长沙市", "岳麓区"))
        CacheSpUtil.putStringValue("DING_WEI", Gson().toJson(cached))
        main.find<View>(R.id.location_btn).performClick()
        grant()
        fix(place("长沙市", "岳麓区", "橘子洲"))
        answer(main)
        idleUntil { main.supportFragmentManager.findFragmentByTag("LocationDialog") != null }
        assertEquals("长沙市岳麓区橘子洲", row("地点："))
        // The place comes from the geocoder, but the weather comes from the cache.
        assertEquals("18℃ 多云 北风 2级", row("天气："))
        idle()
        assertEquals(1, locations(main).adapter!!.itemCount)
        assertEquals("岳麓山", locations(main).findViewHolderForAdapterPosition(0)!!.itemView.find<TextView>(R.id.name_tv).text)
        // No weather query ever reached the server.
        assertEquals(emptyList<String>(), queries)
    }

    @Test
    fun failedFixChangesNothing() {
        grant()
        // Sets a marker place before start.
        WatermarkConfig.updateLocation("未定位", "")
        start()
        // A real-time sleep gives any background locating time to run before the looper is idled.
        Thread.sleep(300)
        idle()
        // With no last known location and no geocoder places, the marker stays.
        assertEquals("未定位", row("地点："))
    }
}
