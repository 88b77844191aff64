package com.lanretix.naviwalkplus.diagram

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
import com.lanretix.naviwalkplus.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

/**
 * What the timetable tab's job tests do as a user: start the app (closing the first launch's
 * membership page), select the third tab, type into its search field, tap rows and dialog buttons,
 * and wait for the screen that a tap opens.
 */
object TimetableTab {
    fun launch(uri: String? = null): FragmentActivity {
        val activity = AppLauncher.launch(uri) as FragmentActivity
        if (uri == null) {
            activity.onBackPressedDispatcher.onBackPressed()
            AppLauncher.settle(Duration.ofSeconds(1))
        }
        return activity
    }

    /** Selects the third tab (timetable). */
    fun select(activity: FragmentActivity) {
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)!!
        AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(2).itemId))
        AppLauncher.settle(Duration.ofSeconds(2))
    }

    /** Makes the member a paid one, as only a test may. */
    fun paid(type: MemberType = MemberType.GOOGLE_300) = runBlocking {
        MemberStatePref.changeMemberType(type, AuthTrigger.NORMAL_AUTH)
    }

    fun screen(activity: FragmentActivity): Fragment = AppLauncher.shownScreen(activity)!!

    fun view(activity: FragmentActivity): View = screen(activity).requireView()

    /** Waits until the selected tab shows a screen of the given class, and returns it. */
    fun <T : Fragment> awaitScreen(activity: FragmentActivity, type: Class<T>): T {
        waitUntil { type.isInstance(AppLauncher.shownScreen(activity)) && screen(activity).view != null }
        AppLauncher.settle(Duration.ofSeconds(1))
        return type.cast(screen(activity))
    }

    /** Waits until the shown screen shows the words, and returns the view that shows them. */
    fun awaitText(activity: FragmentActivity, words: String): View {
        waitUntil { AppLauncher.shownScreen(activity)?.view?.let { AppLauncher.findText(it, words) } != null }
        return AppLauncher.findText(view(activity), words)!!
    }

    /** Types the word into the shown screen's search field and submits it. */
    fun search(activity: FragmentActivity, word: String) {
        AppLauncher.find(view(activity), SearchView::class.java)!!.setQuery(word, true)
        AppLauncher.settle(Duration.ofSeconds(2))
    }

    /** Taps the list row that shows the words. */
    fun tapRow(activity: FragmentActivity, words: String) {
        var row = awaitText(activity, words)
        while (row.parent !is RecyclerView) row = row.parent as View
        AppLauncher.tap(row)
    }

    /** The texts of the shown screen's list rows, top down. */
    fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The trains (time, kind, destination, platform) of the timetable's day page that its pager shows. */
    fun shownDay(screen: com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment): List<String> =
        rows(dayList(screen)).filter { ' ' in it }

    /** Scrolls the shown day page down from its first train to a train whose row's words match, and taps that row. */
    fun tapTrain(screen: com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment, match: (String) -> Boolean) {
        val list = dayList(screen)
        list.scrollToPosition(0)
        AppLauncher.settle(Duration.ofSeconds(1))
        // A row the list has laid out but not yet scrolled into sight is scrolled on to, as a user does.
        fun train() = (0 until list.childCount).map(list::getChildAt).firstOrNull { match(texts(it).joinToString(" ")) && it.getGlobalVisibleRect(android.graphics.Rect()) }
        waitUntil { train() != null || run { list.scrollBy(0, list.height / 2); false } }
        AppLauncher.tap(train()!!)
    }

    /** The list of the day page that the timetable's pager shows. */
    fun dayList(screen: com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment): RecyclerView {
        val pages = screen.binding.pager.getChildAt(0) as RecyclerView
        waitUntil { pages.findViewHolderForAdapterPosition(screen.binding.pager.currentItem) != null }
        val page = pages.findViewHolderForAdapterPosition(screen.binding.pager.currentItem)!!.itemView
        waitUntil { AppLauncher.find(page, RecyclerView::class.java)!!.childCount > 0 }
        return AppLauncher.find(page, RecyclerView::class.java)!!
    }

    /** Taps the button of the dialog on top that shows the words. */
    fun tapDialogButton(words: String) {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppLauncher.tap(button(ShadowDialog.getLatestDialog().window!!.decorView, words)!!)
    }

    /** The dialog's button that says the words (its title may say them too). */
    private fun button(view: View, words: String): View? = when {
        view is Button && view.visibility == View.VISIBLE && view.text.toString() == words -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), words) }
        else -> null
    }

    /** From the tab top: searches the station, taps it and then its line's direction, and waits for the timetable. */
    fun openTimetable(activity: FragmentActivity, station: String, direction: String) {
        search(activity, station)
        tapRow(activity, station)
        tapRow(activity, direction)
        waitUntil { screen(activity).javaClass.simpleName == "DiagramDetailFragment" }
        AppLauncher.settle(Duration.ofSeconds(2))
    }

    /** Taps the bar's back or close arrow. */
    fun tapArrow(bar: androidx.appcompat.widget.Toolbar) {
        AppLauncher.tap((0 until bar.childCount).map(bar::getChildAt).single { it is android.widget.ImageButton && it.drawable === bar.navigationIcon })
    }

    fun back(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
    }
}
