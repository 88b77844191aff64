/*
 * Builds the three-departure timetable widget view. The constructor picks the white or black
 * triple layout from the color type, and rowViewIds lists, row by row, the view ids that bindRow
 * or bindEmptyRow fill.
 */
package com.lanretix.naviwalkplus.appwidget.timetable.ui

import android.content.Context
import com.lanretix.naviwalkplus.appwidget.R
import timetable.ColorType
import timetable.RowViewIds

class TripleRowTimetableRemoteViews(
    context: Context,
    colorType: ColorType,
) : TimetableRemoteViews(
    context,
    when (colorType) {
        ColorType.WHITE -> R.layout.layout_widget_timetable_triple
        ColorType.BLACK -> R.layout.layout_widget_timetable_triple_black
    },
) {

    val colorType = colorType

    companion object {
        /**
         * updateWidget indexes this list by row position 0 to 2, so its size must be at least
         * MAX_ROWS. The first entry uses the same ids as the single-row layout.
         */
        val rowViewIds = listOf(
            RowViewIds(
                R.id.txt_widget_time,
                R.id.txt_widget_type,
                R.id.txt_widget_type_icon,
                R.id.txt_widget_type_color,
                R.id.txt_widget_direction,
                R.id.txt_widget_platform,
                R.id.img_widget_congestion,
            ),
            RowViewIds(
                R.id.txt_widget__first,
                R.id.txt_widget_type_first,
                R.id.txt_widget_type_icon_first,
                R.id.txt_widget_type_color_first,
                R.id.txt_widget_direction_first,
                R.id.txt_widget_platform_first,
                R.id.img_widget_congestion_first,
            ),
            RowViewIds(
                R.id.txt_widget__second,
                R.id.txt_widget_type_second,
                R.id.txt_widget_type_icon_second,
                R.id.txt_widget_type_color_second,
                R.id.txt_widget_direction_second,
                R.id.txt_widget_platform_second,
                R.id.img_widget_congestion_second,
            ),
        )

        internal
        /**
         * Number of rows updateWidget fills. Missing entries become placeholder rows, so with two
         * departures the third row shows the no-time text.
         */
        const val MAX_ROWS = 3
    }
}
