package com.lanretix.naviwalkplus.map

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.R
import java.time.Duration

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
