/*
 * Timetable widget provider that only supplies the WHITE_2 key to BaseDranoTroProvider.
 */
package com.sysazo.appwidget.timetable.ui.widget

import app.dranotro.AppWidgetKey
import app.widget.BaseDranoTroProvider

/**
 * 時刻表ウィジェット (4x2, white)
 */
class DranoTro_4_2 : BaseDranoTroProvider() {
    override fun getWidgetType(): AppWidgetKey = AppWidgetKey.WHITE_2
}
