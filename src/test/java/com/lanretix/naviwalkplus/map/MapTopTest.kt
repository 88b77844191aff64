package com.lanretix.naviwalkplus.map

import com.google.android.material.chip.ChipGroup
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.category.CategoryListFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer
import android.widget.TextView
import app.map.view.MapContainerView2

/**
 * The map top's category chips, from the started app: each shows its category's label, a category
 * opens its spots (another one too, once a result set has been closed: the map's centre stays), and
 * the last chip the list of all categories; a long press on the map opens the place under the finger.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MapTopTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun categoryChipsShowAndOpenTheirSpots() {
        val activity = openMapTab()
        val chips = AppLauncher.find(activity.window.decorView, ChipGroup::class.java)
        val labels = (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() }
        assertEquals(
            listOf(R.string.poi_category_station, R.string.poi_category_convenience_store, R.string.poi_category_hotel,
                R.string.poi_category_cafe, R.string.map_category_other).map { activity.getString(it) },
            labels,
        )
        assertTrue("chips are laid out", chips.height > 0)
        // The map's buttons say what they do.
        val words = listOf(R.string.map_setting_button, R.string.map_compass_north, R.string.map_current_location_button).map { activity.getString(it) }
        assertTrue(SpotScreens.buttonWords(activity).containsAll(words))
        // The label at the top left says that a tap there searches places.
        assertTrue(AppLauncher.findText(activity.window.decorView, activity.getString(R.string.map_top_search_label))!!.isShown)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))

        tapMapChip(activity, 0)
        assertTrue(AppLauncher.shownScreen(activity) is PoiResultContainerFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        tapMapChip(activity, 3)
        SpotScreens.row(activity, "東京駅中央カフェ")

        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        tapMapChip(activity, 4)
        assertTrue(AppLauncher.shownScreen(activity) is CategoryListFragment)
    }

    /**
     * A long press on the map opens the place under the finger: the stand-in server's address there (by Tokyo Station);
     * back on the map, a one-finger drag to the left pans the map (its centre moves east).
     */
    @Test
    fun longPressOpensThePlace() {
        val activity = openMapTab()
        longPressMap(activity)
        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.text(activity, "東京都千代田区丸の内一丁目")

        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        val camera = AppLauncher.find(activity.window.decorView, MapContainerView2::class.java).mapController.cameraState.camera
        val before = camera.location
        dragMap(activity, -200f)
        val after = camera.location
        assertTrue("centre moves east: $before -> $after", after.longitude > before.longitude)
        assertEquals(before.latitude, after.latitude, 1e-4)
    }
}
