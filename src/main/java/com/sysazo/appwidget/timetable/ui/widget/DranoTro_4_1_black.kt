/*
 * Timetable widget provider whose only own behaviour is returning the BLACK_1 key to its base.
 */
package com.sysazo.appwidget.timetable.ui.widget

import app.dranotro.AppWidgetKey
import app.widget.BaseDranoTroProvider

/**
 * 時刻表ウィジェット (4x1, black)
 */
class DranoTro_4_1_black : BaseDranoTroProvider() {
    override fun getWidgetType(): AppWidgetKey = AppWidgetKey.BLACK_1
}
