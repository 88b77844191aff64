package com.lanretix.naviwalkplus.route

import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding2.CalreTiaBinding
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

/** What the NAVI tab's tests do as a user: pick the departure and the goal, search, tap rows and buttons. */
internal object RouteScreens {
    /** Picks a station for a route row (the row showing [row]) through the spot search: the suggestion that is the station. */
    fun pickStation(activity: FragmentActivity, row: String, station: String) {
        SpotScreens.tapRow(activity, row)
        pickSuggestion(activity, station)
    }

    /** On the spot search the NAVI top opened: types the station's name and picks the suggestion that is the station. */
    fun pickSuggestion(activity: FragmentActivity, station: String) {
        SpotScreens.type(activity, station, submit = false)
        AppLauncher.tap(rows(activity).last { r -> SpotScreens.views(r, TextView::class.java).any { it.text.toString() == station } })
        SpotScreens.row(activity, station)
    }

    /**
     * Sets the NAVI top's search time as a user does: the time row opens the picker, the hour and
     * minute are turned to [hour]:00 of the day it shows, and "Set time" applies it.
     */
    fun setTime(activity: FragmentActivity, hour: Int) {
        AppLauncher.tap(DataBindingUtil.getBinding<CalreTiaBinding>(SpotScreens.view(activity))!!.fifthButton)
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        AppLauncher.find(picker, TimePicker::class.java).apply { this.hour = hour; minute = 0 }
        AppLauncher.settle(Duration.ofMillis(500))
        tapIn(picker, "Set time")
        AppLauncher.settle(Duration.ofSeconds(1))
    }

    /**
     * From the NAVI top: 東京 to 渋谷 at 10:00 (a daytime search, the same routes at any hour of the
     * clock), searched (the first search asks the fare type), up to the summary.
     */
    fun searchTokyoToShibuya(activity: FragmentActivity): RouteSummaryFragment {
        pickStation(activity, "Current location", "東京")
        pickStation(activity, "Search Destination", "渋谷")
        setTime(activity, 10)
        return search(activity)
    }

    /** Taps Search on the NAVI top, answers the fare question of a first search with the ordinary fare, and waits for the routes. */
    fun search(activity: FragmentActivity): RouteSummaryFragment {
        SpotScreens.tapText(activity, "Search")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { tapIn(it.window!!.decorView, "Ordinary fare") }
        return SpotScreens.waitForScreen(activity, RouteSummaryFragment::class.java)
    }

    /** Closes the transfer alarm's tutorial that the first route detail (東京 to 渋谷, or its [title]) shows over the window, with a tap as the user does. */
    fun closeTutorial(activity: FragmentActivity, title: String = "東京 → 渋谷") =
        SpotScreens.closeTutorial(activity, activity.getString(R.string.route_detail_transfer_alarm_tutorial), SpotScreens.text(activity, title))

    /** The rows of the shown screen's lists. */
    fun rows(activity: FragmentActivity): List<View> =
        SpotScreens.views(SpotScreens.view(activity), RecyclerView::class.java).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** Taps the clickable view that holds the words (a label inside a tappable layout). */
    fun tapIn(root: View, words: String) =
        AppLauncher.tap(generateSequence(AppLauncher.findText(root, words)!!) { it.parent as? View }.first { it.hasOnClickListeners() })

    fun tapLabel(activity: FragmentActivity, words: String) = tapIn(SpotScreens.view(activity), words)

    /** Taps a toolbar item of the shown screen; one the toolbar has no room for, in its overflow menu. */
    fun tapMenu(activity: FragmentActivity, id: Int) =
        AppLauncher.tapMenu(AppLauncher.find(SpotScreens.view(activity), Toolbar::class.java), id)
}
