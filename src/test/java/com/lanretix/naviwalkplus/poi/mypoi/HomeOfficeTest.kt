package com.lanretix.naviwalkplus.poi.mypoi

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A paid member's home shortcut, with no home registered, opens the home edit screen; its place is
 * chosen through the address autocomplete and the address list, then again from a last-level
 * suggestion through its list's "All of" row; that block's point is registered with the server,
 * and the registered home becomes the departure; the shortcut then takes the kept home at once.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeOfficeTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun paidMemberRegistersHomeAndDepartsFromIt() {
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.tapText(activity, activity.getString(R.string.home_office_home))

        SpotScreens.waitForScreen(activity, HomeOfficeEditFragment::class.java)
        // The place row of the edit screen (its one tappable text) opens the address search.
        val searchPlace = {
            AppLauncher.tap(SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
                .first { it.hasOnClickListeners() && it !is android.widget.Button })
            SpotScreens.waitForScreen(activity, AddressAutoCompleteFragment::class.java)
        }
        searchPlace()
        SpotScreens.type(activity, "渋谷", submit = false)
        SpotScreens.row(activity, "東京都渋谷区")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        SpotScreens.tapRow(activity, "東京都渋谷区")
        SpotScreens.waitForScreen(activity, AddressListFragment::class.java)
        SpotScreens.tapRow(activity, "道玄坂")
        SpotScreens.tapRow(activity, "二丁目")

        // A last-level suggestion's list has its "All of" row, which picks that block instead.
        SpotScreens.waitForScreen(activity, HomeOfficeEditFragment::class.java)
        searchPlace()
        SpotScreens.type(activity, "いっちょうめ", submit = false)
        SpotScreens.tapRow(activity, "東京都千代田区丸の内一丁目")
        SpotScreens.waitForScreen(activity, AddressListFragment::class.java)
        SpotScreens.tapRow(activity, activity.getString(R.string.address_choose_whole_area, "東京都千代田区丸の内一丁目"))
        SpotScreens.waitForScreen(activity, HomeOfficeEditFragment::class.java)
        SpotScreens.tapText(activity, activity.getString(R.string.action_register))

        val home = activity.getString(R.string.home_office_home)
        SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        SpotScreens.row(activity, home)
        // The home kept is that block's point.
        val kept = org.json.JSONObject(java.net.URL(server.origin() + BackendServer.APP_DIRECTORY + "json/userdata/myhome/confirm").readText())
        assertEquals(35.681236, kept.getJSONObject("result").getDouble("areaLat"), 1e-5)
        assertEquals(139.767125, kept.getJSONObject("result").getDouble("areaLon"), 1e-5)

        // The server keeps the home: the shortcut now takes it as the departure at once.
        SpotScreens.tapRow(activity, home)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.tapText(activity, home)
        SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        SpotScreens.row(activity, home)
    }
}
