package timetable

import androidx.annotation.IdRes
import com.lanretix.naviwalkplus.appwidget.R

/**
 * The single-row widget's buttons: the previous or the next departure, each with the view shown
 * while it can be pressed and the one shown while it cannot.
 */
enum class NavDirection(@IdRes val enabledViewId: Int, @IdRes val disabledViewId: Int) {
    PREVIOUS(R.id.img_widget_previous, R.id.img_widget_previous_disabled),
    NEXT(R.id.img_widget_next, R.id.img_widget_next_disabled),
}
