/*
 * Checks a paid member's car fares end to end: launch, paid state, a 東京 to 渋谷 search, the
 * summary's 17 min car route, its detail and then its fare tabs. The paid state is set before the
 * search runs. The car row is last in the results, so the list is scrolled to its end before that
 * row is read. The toll reads ¥410 on both the summary and the fare screen. Picking the Light car
 * tab must turn it into ¥330.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.car

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** A paid member's car route: its detail's "Fare details" opens the tolls, a tab for each kind of vehicle. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CarFareTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun fareDetailsOpenTheTollsOfTheCarRoute() {
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        RouteScreens.searchTokyoToShibuya(activity)
        // The returned row is not used; the call stands as a check that the search's 19 min route
        // is listed before the list is scrolled.
        SpotScreens.row(activity, "19 min")
        val list = AppLauncher.find(SpotScreens.view(activity), RecyclerView::class.java)
        // Scrolls to the adapter's last position, itemCount - 1; with 6 routes that is position 5.
        // A missing adapter fails the test at the !!.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // ¥410 here is the same toll the fare screen's 東京～渋谷 row must show below.
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "17 min"), "¥410"))
        SpotScreens.tapRow(activity, "17 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        SpotScreens.tapText(activity, "Fare details")
        SpotScreens.waitForScreen(activity, CarRouteFareTabFragment::class.java)
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "東京～渋谷"), "¥410"))
        assertNotNull(AppLauncher.findText(SpotScreens.view(activity), "Motorcycle"))
        // overlaps returns a list of strings; comparing with an empty list prints every reported
        // entry when the check fails.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // The tap goes to the label's parent view, the tab itself; a missing "Light car" label
        // fails the test at the !!.
        AppLauncher.tap(AppLauncher.findText(SpotScreens.view(activity), "Light car")!!.parent as View)
        // Switching vehicle does not redraw at once under the paused looper, so the test waits for
        // the toll to move from ¥410 to ¥330.
        waitUntil { AppLauncher.findText(SpotScreens.row(activity, "東京～渋谷"), "¥330") != null }
    }
}
