package com.lanretix.naviwalkplus.poi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.memberstatus.AuthTrigger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue

/** What the spot screens' tests do as a user: start the app, tap rows and buttons, type words. */
internal object SpotScreens {
    /** Starts the app; a free member's first launch shows the membership page, which the user closes. */
    fun launch(): FragmentActivity {
        val activity = AppLauncher.launch(null) as FragmentActivity
        if (AppLauncher.shownScreen(activity) is WebViewFragment) back(activity)
        return activity
    }

    fun screen(activity: FragmentActivity): Fragment = AppLauncher.shownScreen(activity)

    fun view(activity: FragmentActivity): View = screen(activity).requireView()

    fun back(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
    }

    fun selectTab(activity: FragmentActivity, index: Int) {
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
        AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(index).itemId))
        AppLauncher.settle(Duration.ofSeconds(2))
    }

    /** Makes the member paid, as only a test may. */
    fun becomePaid() = runBlocking { MemberStatePref.changeMemberType(MemberType.GOOGLE_300, AuthTrigger.NORMAL_AUTH) }

    fun <T : View> views(root: View, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(view: View) {
            if (type.isInstance(view)) found.add(type.cast(view))
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /**
     * The list row (a list's child view) of the shown screen that shows the words, once it is there;
     * of lists in lists (a pager's pages), the innermost list's row. Until then the user scrolls the
     * lists on, and back to their top from their end. Lists not shown (the route detail's hidden
     * picture list) are left out.
     */
    fun row(activity: FragmentActivity, words: String): View {
        var row: View? = null
        until {
            val lists = views(view(activity), RecyclerView::class.java).filter { it.isShown }
            row = lists.mapNotNull { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppLauncher.findText(it, words) != null }
            }.lastOrNull()
            if (row == null) for (list in lists.filter { it.layoutManager?.canScrollVertically() == true }) {
                if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0)
            }
            row != null
        }
        return row!!
    }

    fun tapRow(activity: FragmentActivity, words: String) = AppLauncher.tap(row(activity, words))

    /** The words on the shown screen's buttons. */
    fun buttonWords(activity: FragmentActivity): List<String> = views(view(activity), Button::class.java).map { it.text.toString() }

    /** The view of the shown screen that shows the words (a title, a row's words), once it is there. */
    fun text(activity: FragmentActivity, words: String): View {
        until { AppLauncher.findText(view(activity), words) != null }
        return AppLauncher.findText(view(activity), words)
    }

    /** Taps the view showing the words (a button, a shortcut). */
    fun tapText(activity: FragmentActivity, words: String) = AppLauncher.tap(AppLauncher.findText(view(activity), words)!!)

    /** Types the words into the screen's search box; with submit, as the keyboard's search key does. */
    fun type(activity: FragmentActivity, words: String, submit: Boolean) {
        AppLauncher.find(view(activity), SearchView::class.java).setQuery(words, submit)
        AppLauncher.settle(Duration.ofSeconds(2))
    }

    /**
     * The tutorial layer that shows the words over the window: the screen's [shown] words are drawn
     * through it (the window, drawn as the user sees it, has more than one colour where they stand),
     * and the user's tap, once its steps have run, closes it.
     */
    fun closeTutorial(activity: FragmentActivity, words: String, shown: View) {
        val window = activity.window.decorView
        until { AppLauncher.findText(window, words) != null }
        val drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = Rect().also { shown.getGlobalVisibleRect(it) }
        assertTrue((at.left until at.right).flatMap { x -> (at.top until at.bottom).map { drawn.getPixel(x, it) } }.distinct().size > 1)
        AppLauncher.settle(Duration.ofSeconds(2))
        AppLauncher.tap(generateSequence(AppLauncher.findText(window, words)) { it.parent as? View }.first { it.hasOnClickListeners() })
        assertNull(AppLauncher.findText(window, words))
    }

    /** Waits until the selected tab shows a screen of the type. */
    fun <T : Fragment> waitForScreen(activity: FragmentActivity, type: Class<T>): T {
        until { type.isInstance(AppLauncher.shownScreen(activity)) }
        return type.cast(AppLauncher.shownScreen(activity))
    }

    /**
     * Lets the app run, its clock moving on (screen transitions, delayed work), until the condition
     * holds; fails after 20 seconds.
     */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            AppLauncher.settle(Duration.ofMillis(200))
        }
    }
}
