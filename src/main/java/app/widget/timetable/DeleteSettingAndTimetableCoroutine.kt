/*
 * Gathers the widget IDs of the items stored under the key, then removes history and favorites for
 * those IDs.
 */
package app.widget.timetable

import app.dranotro.AppWidgetKey

/**
 * 対象のウィジェットの設定と、時刻表データを削除します。
 * @param appWidgetKey アプリウィジェットキー
 */
suspend fun DranoTroUseCase.deleteSettingAndTimetable(appWidgetKey: AppWidgetKey) {
    val widgetIds = timetableRepository.fetchItems(appWidgetKey).map {
        it.widgetId
    }
    timetableRepository.removeHistory(widgetIds)
    timetableRepository.removeFavorites(widgetIds)
}
