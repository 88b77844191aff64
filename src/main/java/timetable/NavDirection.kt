package timetable

import androidx.annotation.IdRes
import com.lanretix.naviwalkplus.appwidget.R

/**
 * The single-row widget's buttons: the previous or the next departure, each with the view shown
 * while it can be pressed, the one shown while it cannot, and its word.
 */
enum class NavDirection(@IdRes val enabledViewId: Int, @IdRes val disabledViewId: Int, @IdRes val wordViewId: Int) {
    PREVIOUS(R.id.img_widget_previous, R.id.img_widget_previous_disabled, R.id.txt_widget_previous),
    NEXT(R.id.img_widget_next, R.id.img_widget_next_disabled, R.id.txt_widget_next),
}
