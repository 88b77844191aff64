package com.lanretix.naviwalkplus.map

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.R
import app.map.view.MapContainerView2
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The started app (with the given link, if any) with the membership page closed and the map tab selected. */
internal fun openMapTab(uri: String? = null): FragmentActivity {
    val activity = AppLauncher.launch(uri) as FragmentActivity
    activity.onBackPressedDispatcher.onBackPressed()
    AppLauncher.settle(Duration.ofSeconds(1))
    val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
    AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(1).itemId))
    AppLauncher.settle(Duration.ofSeconds(2))
    return activity
}

/** Taps the map top's setting button, then, if given, the settings row with that label. */
internal fun openMapSettings(activity: FragmentActivity, row: Int? = null) {
    AppLauncher.tap(activity.findViewById<View>(R.id.map_setting_button))
    if (row != null) {
        tapSettingsRow(activity, row)
    }
}

/** Taps the shown map settings' row with that label. */
internal fun tapSettingsRow(activity: FragmentActivity, row: Int) {
    var view: View = AppLauncher.findText(activity.window.decorView, activity.getString(row))
    while (!view.isClickable) {
        view = view.parent as View
    }
    AppLauncher.tap(view)
}

/** Taps the map top's chip as a user does: the chip row (made anew when the map top shows again) swiped until the chip shows. */
internal fun tapMapChip(activity: FragmentActivity, index: Int) {
    val chips = AppLauncher.find(activity.window.decorView, ChipGroup::class.java)
    (chips.parent as View).scrollTo(chips.getChildAt(index).left, 0)
    AppLauncher.settle(Duration.ofMillis(500))
    AppLauncher.tap(chips.getChildAt(index))
}

/**
 * Long-presses the map at the middle of its area as a finger does, through the window: down, a
 * finger's small move, held past the long-press time, up.
 */
internal fun longPressMap(activity: FragmentActivity) {
    val (x, y) = mapMiddle(activity)
    val down = SystemClock.uptimeMillis()
    val window = activity.window.decorView
    window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 1, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
    window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 1, y, 0))
    AppLauncher.settle(Duration.ofSeconds(1))
}

/** Drags one finger across the map's middle through the window: down, five moves summing to dx pixels, up. */
internal fun dragMap(activity: FragmentActivity, dx: Float) {
    val (x, y) = mapMiddle(activity)
    AppLauncher.drag(activity.window.decorView, x, y, dx, 0f, 5)
}

/** The middle of the map's area in the window, where a finger on the map goes (the map reachable there). */
private fun mapMiddle(activity: FragmentActivity): Pair<Float, Float> {
    val map = AppLauncher.find(activity.window.decorView, MapContainerView2::class.java)
    AppLauncher.reach(map)
    val at = IntArray(2).also { map.getLocationInWindow(it) }
    return Pair(at[0] + map.width / 2f, at[1] + map.height / 2f)
}
