package com.lanretix.naviwalkplus.uicommon.widget.web

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.menu.tapNode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration

/**
 * Login and membership for a free member: the Menu's login row opens the login page, whose au ID
 * login link starts the sign-in; the membership page's purchase link asks billing. The login
 * stand-in signs nobody in and billing finds no purchase, so both end with the member unpaid and
 * told so.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginAndMembershipTest {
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

    /** A link of the shown page tapped: the web view hands it to its client. */
    private fun follow(link: String) {
        val page = AppLauncher.find(AppLauncher.shownScreen(activity)!!.requireView(), WebView::class.java)
        val uri = Uri.parse(link)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
            override fun getUrl() = uri
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        AppLauncher.settle(Duration.ofSeconds(2))
    }

    /** The row of the shown Compose screen that says the given words, tapped (its click action, or its parent's, runs). */
    private fun tapComposeRow(words: String) {
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }
        val row = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.contains(words) == true }
        tapNode(row)
    }

    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    @Test
    fun loginFromTheMenuEndsNotLoggedIn() {
        activity = AppLauncher.launch(null) as FragmentActivity
        // A first launch shows the membership page over the NAVI tab: back closes it.
        if (AppLauncher.shownScreen(activity) is WebViewFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            AppLauncher.settle(Duration.ofSeconds(1))
        }
        AppLauncher.tap(activity.findViewById(R.id.menu_navigation))
        tapComposeRow(activity.getString(R.string.menu_account_login))
        assertTrue(AppLauncher.shownScreen(activity) is WebViewFragment)
        follow("webviewcontrol://aulogin")
        AppLauncher.settleUntil { shownDialogs().any { AppLauncher.findText(it.window!!.decorView, activity.getString(R.string.membership_unchanged)) != null } }
        assertEquals(MemberType.NON_MEMBER, MemberStatePref.memberTypePref)
    }

    @Test
    fun purchaseEndsUnpaid() {
        activity = AppLauncher.launch("naviwalkplus://menu/homeoffice") as FragmentActivity
        follow("webviewcontrol://googlepurchase?itemId=monthly_330&from=induction")
        AppLauncher.settleUntil { shownDialogs().isNotEmpty() }
        assertEquals(MemberType.NON_MEMBER, MemberStatePref.memberTypePref)
    }
}
