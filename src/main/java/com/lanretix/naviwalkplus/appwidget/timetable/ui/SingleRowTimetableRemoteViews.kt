/*
 * Builds the one-departure timetable widget view with previous and next arrows. The constructor
 * picks the white or black layout from the color type. After bindRow, bindNavButton is called once
 * per direction. It either shows the enabled arrow with a broadcast carrying the neighbouring
 * position, or shows a tinted disabled arrow with no click target. The shared singleRowViewIds
 * tells bindRow which views of this layout make up the row.
 */
package com.lanretix.naviwalkplus.appwidget.timetable.ui

import android.app.PendingIntent
import android.content.Context
import android.view.View
import com.lanretix.naviwalkplus.appwidget.R
import app.style.ColorValue
import timetable.ColorType
import timetable.NavDirection
import timetable.RowViewIds
import app.dranotro.DranoTroSetting
import app.widget.BaseDranoTroProvider

class SingleRowTimetableRemoteViews(
    context: Context,
    colorType: ColorType,
) : TimetableRemoteViews(
    context,
    when (colorType) {
        ColorType.WHITE -> R.layout.layout_widget_timetable_single
        ColorType.BLACK -> R.layout.layout_widget_timetable_single_black
    },
) {

    // Kept so bindNavButton can tint the arrows to match the layout the constructor chose.
    val colorType = colorType

    fun bindNavButton(
        context: Context,
        setting: DranoTroSetting,
        navDirection: NavDirection,
        hasNext: Boolean,
        position: Int,
    ) {
        // Each direction has two separate views, one enabled and one disabled, and only one of
        // them is left visible.
        val enableLayoutId = navDirection.enabledViewId
        val disableLayoutId = navDirection.disabledViewId
        // The word under the arrow shows with it, greyed (and not tapped) while the arrow is disabled.
        setViewVisibility(navDirection.wordViewId, View.VISIBLE)
        setBoolean(navDirection.wordViewId, "setEnabled", hasNext)

        if (hasNext) {
            setViewVisibility(disableLayoutId, View.GONE)
            setViewVisibility(enableLayoutId, View.VISIBLE)

            setTint(
                enableLayoutId,
                colorType.colorOf(),
                context,
            )

            // The broadcast carries the target index, not a step: at position 2, PREVIOUS sends 1
            // and NEXT sends 3. updateWidget passes hasNext as true only when that neighbouring
            // entry exists.
            val newPosition = when (navDirection) {
                NavDirection.PREVIOUS -> position - 1
                NavDirection.NEXT -> position + 1
            }
            val action = when (navDirection) {
                NavDirection.PREVIOUS ->
                    "action_click_disclosure_previous"

                NavDirection.NEXT ->
                    "action_click_disclosure_next"
            }
            val intent = BaseDranoTroProvider.WidgetIntentFactory.createIntent(
                context,
                setting.widgetId,
                setting.widgetType,
                action,
            ).putExtra(
                "extra_new_position",
                newPosition,
            )
            // The widget id is the request code. FLAG_UPDATE_CURRENT replaces the extras of a
            // matching existing PendingIntent, so a later bind updates extra_new_position instead
            // of keeping the earlier value.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                setting.widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE,
            )
            setOnClickPendingIntent(enableLayoutId, pendingIntent)
            // The word moves too.
            setOnClickPendingIntent(navDirection.wordViewId, pendingIntent)
        } else {
            setViewVisibility(disableLayoutId, View.VISIBLE)

            // The disabled arrow gets a fixed dimmed resource color per theme instead of the icon
            // color used when enabled, and this branch attaches no click intent.
            setTint(
                disableLayoutId,
                ColorValue.ResourceColor(
                    when (colorType) {
                        ColorType.WHITE -> R.color.white_D4D4D4
                        ColorType.BLACK -> R.color.black_616263
                    },
                ),
                context,
            )

            setViewVisibility(enableLayoutId, View.GONE)
        }
    }

    companion object {
        /**
         * Row view ids of the layout's only row; the same ids are the first entry of the triple
         * layout's list.
         */
        val singleRowViewIds = RowViewIds(
            R.id.txt_widget_time,
            R.id.txt_widget_type,
            R.id.txt_widget_type_icon,
            R.id.txt_widget_type_color,
            R.id.txt_widget_direction,
            R.id.txt_widget_platform,
            R.id.img_widget_congestion,
        )
    }
}
