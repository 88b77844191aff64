package com.lanretix.naviwalkplus.poi.mypoi

import android.content.Intent
import android.net.Uri
import android.view.View
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A paid member's home/office setting link (menu/homeoffice) opens the home/office setting with its
 * home and office rows; the office row opens the office's edit screen.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeOfficeSettingTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun paidMembersLinkOpensTheSettingAndItsOfficeRow() {
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        // The link as the running app receives it (onNewIntent's handling, without a pause and resume).
        (activity as MainActivity).handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("naviwalkplus://menu/homeoffice")), false)

        SpotScreens.waitForScreen(activity, HomeOfficeSettingFragment::class.java)
        AppLauncher.findText(SpotScreens.view(activity), activity.getString(R.string.home_office_home))!!
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        var row: View = AppLauncher.findText(SpotScreens.view(activity), activity.getString(R.string.home_office_office))!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        AppLauncher.tap(row)

        val edit = SpotScreens.waitForScreen(activity, HomeOfficeEditFragment::class.java)
        AppLauncher.findText(edit.requireView(), activity.getString(R.string.home_office_office))!!
    }
}
