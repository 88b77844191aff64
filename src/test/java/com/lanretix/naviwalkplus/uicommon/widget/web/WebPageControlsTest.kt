package com.lanretix.naviwalkplus.uicommon.widget.web

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.poi.SpotScreens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration

/** A link of the page tapped: the web view hands it to its client. */
fun WebView.follow(link: String) {
    val uri = Uri.parse(link)
    shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
    AppLauncher.settle(Duration.ofSeconds(2))
}

/**
 * The membership page (here as the home/office setting link opens it for a free member; the first
 * launch opens it the same way, without the bottom navigation) and the controls its links hand the
 * app, as the web view hands a tapped link to its client: restore, logout, login with another au
 * ID, token refresh.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WebPageControlsTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }

    private lateinit var activity: FragmentActivity

    /** The membership page's web view. */
    private fun page(): WebView {
        activity = AppLauncher.launch("naviwalkplus://menu/homeoffice") as FragmentActivity
        val page = AppLauncher.find(SpotScreens.waitForScreen(activity, WebViewFragment::class.java).requireView(), WebView::class.java)
        AppLauncher.settleUntil { shadowOf(page).lastLoadedUrl != null }
        return page
    }

    /** The dialog on screen that says the given resource's words. */
    private fun dialogSaying(text: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && AppLauncher.findText(it.window!!.decorView, activity.getString(text)) != null
    }

    private fun Dialog.ok() = AppLauncher.tap(findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive))

    @Test
    fun membershipPageFillsTheScreenWithoutTheBottomNavigation() {
        val page = page()
        assertTrue(shadowOf(page).lastLoadedUrl.contains("/plus/html/account/top?function=home-company-registration"))
        // The page fills the screen below the toolbar (Robolectric's WebView keeps no frame of its own).
        assertTrue(page.measuredWidth > 0 && page.measuredHeight > 0)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_navigation)!!.visibility)
    }

    @Test
    fun restoreAsksBillingWhichFindsNoPurchase() {
        page().follow("webviewcontrol://googlerestore")
        AppLauncher.settleUntil { dialogSaying(R.string.alert_billing_restore_failed_message) != null }
        assertEquals(MemberType.NON_MEMBER, MemberStatePref.memberTypePref)
    }

    @Test
    fun logoutDialogOkLogsOut() {
        page().follow("webviewcontrol://aulogout")
        dialogSaying(R.string.cancel_maintenance_message_text)!!.ok()
        // The app says the user is logged out.
        AppLauncher.settleUntil { dialogSaying(R.string.aua_incard_e2edecline_content) != null }
        assertEquals("You have logged out of your au ID.", activity.getString(R.string.aua_incard_e2edecline_content))
        assertNotNull(dialogSaying(R.string.caption_ee2_state_err_reslt_ttl))
        // Told once, by the app (not again by the page).
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun loginWithAnotherIdDialogOkStartsTheLogin() {
        page().follow("webviewcontrol://auanotherlogin")
        dialogSaying(R.string.cancel_maintenance_message_silent_text)!!.ok()
        // The login stand-in signs nobody in: the membership stays as it was.
        AppLauncher.settleUntil { dialogSaying(R.string.membership_unchanged) != null }
        assertEquals(MemberType.NON_MEMBER, MemberStatePref.memberTypePref)
    }

    @Test
    fun tokenRefreshReloadsThePage() {
        val page = page()
        val url = shadowOf(page).lastLoadedUrl
        // The page as the web view shows it after following its own links (no app headers).
        page.loadUrl(url)
        assertNull(shadowOf(page).lastAdditionalHttpHeaders)
        page.follow("webviewcontrol://auTokenRefresh")
        AppLauncher.settleUntil { shadowOf(page).lastAdditionalHttpHeaders != null }
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        assertTrue(AppLauncher.shownScreen(activity) is WebViewFragment)
    }
}
