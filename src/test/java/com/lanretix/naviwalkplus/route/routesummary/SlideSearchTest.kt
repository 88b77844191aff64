/*
 * Checks "Later trains" from two places. On the summary the search runs again, and the 19 min
 * route's departure must move past the first one. From that route's detail, the button opens a
 * slide-search list whose rows, "Later route 1" to "Later route 5", must start later than the
 * route shown, at the same ¥450 fare. The departure helper reads a row's zero-padded HH:mm texts
 * and takes the smallest as the departure.
 */
package com.lanretix.naviwalkplus.route.routesummary

import android.view.View
import android.widget.TextView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import com.lanretix.naviwalkplus.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** Later trains: the summary's link searches again after the first route; the detail's button lists the next trains. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SlideSearchTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    /** The row's departure: the earliest of the times it shows. */
    private fun departure(row: View) =
        SpotScreens.views(row, TextView::class.java).map { it.text.toString() }.filter { it.matches(Regex("\\d\\d:\\d\\d")) }.min()

    @Test
    fun laterTrainsFromTheSummaryAndTheDetail() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        // The HH:mm times are compared as strings, which orders zero-padded times by clock;
        // "09:05" < "10:00". min() throws if a row has no such text.
        val first = departure(SpotScreens.row(activity, "19 min"))
        RouteScreens.tapLabel(activity, "Later trains")
        // The "Dep. (1 later)" row shows once the summary has moved one step later.
        SpotScreens.row(activity, "Dep. (1 later)")
        // The results refresh after the label appears, so the test waits until the 19 min row's
        // departure passes the first one.
        waitUntil { departure(SpotScreens.row(activity, "19 min")) > first }

        // The new departure is read after the wait, so later routes are compared against the route
        // actually opened.
        val shown = departure(SpotScreens.row(activity, "19 min"))
        SpotScreens.tapRow(activity, "19 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        RouteScreens.closeTutorial(activity)
        // The button's row follows the route's legs, below the list's first screen: the list is scrolled on to it.
        AppLauncher.tap(AppLauncher.findText(SpotScreens.row(activity, "Later trains"), "Later trains")!!)
        SpotScreens.waitForScreen(activity, SlideRouteSearchSummaryFragment::class.java)
        val later = SpotScreens.row(activity, "Later route 1")
        assertNotNull(AppLauncher.findText(later, "¥450"))
        // Later route 1 must leave after the route whose detail opened the list.
        assertTrue(departure(later) > shown)
        // Reaching row 5 checks that five later routes are listed.
        SpotScreens.row(activity, "Later route 5")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
