package com.lanretix.naviwalkplus.poi.aroundspot

import app.map.render2.ClickableMarker
import app.map.view.MapContainerView2
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A spot on the map search's result pager gets the around icon on its map marker; the icon's tap
 * opens the around-spot map with its category chips, the first time under its tutorial, which a tap
 * closes. The map's marker layers are stand-ins that take no touches, so the marker's label gets the
 * click that the map's hit test would hand it.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AroundSpotMapTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun aroundIconOpensTheAroundSpotMap() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 1)
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "渋谷", submit = true)
        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.row(activity, "渋谷")

        val markers = AppLauncher.find(activity.window.decorView, MapContainerView2::class.java).mapController.mapComponents.compassLayer.markers
        // The selected spot's marker is the one whose around icon has a click callback.
        markers.filterIsInstance<ClickableMarker>().first { it.callback != null }.overlayManager.marker.listener.onClick()
        SpotScreens.waitForScreen(activity, AroundSpotMapFragment::class.java)
        // The around map's category chips, under the first open's tutorial, which shows them through.
        SpotScreens.closeTutorial(activity, activity.getString(R.string.around_spot_tutorial), SpotScreens.text(activity, "Stations"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
