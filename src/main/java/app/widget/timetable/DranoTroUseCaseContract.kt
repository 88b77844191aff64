/*
 * Operations for the timetable widget: fetch a timetable for a setting parameter, refetch stored
 * timetables either always or only once their next fetch time has passed, build the rows to
 * display, and remove settings and timetables by widget id. Fetch and refresh calls report their
 * outcome through ApiResult instead of returning data.
 */
package app.widget.timetable

import app.activity.ApiResult
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroDisplayData
import app.dranotro.DranoTroSetting
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import java.time.LocalDateTime

/**
 * 時刻表ウィジェットのユースケース
 */
interface DranoTroUseCaseContract {

    /** 設定内容の時刻表を取得する */
    suspend fun findTimetableForParameter(
        parameter: DranoTroSettingParameter
    ): ApiResult<DiagramDetail.SpecifiedDate>

    /** 時刻表を取得し直して保存する */
    suspend fun forceUpdateTimetable(setting: DranoTroSetting): ApiResult<Unit>

    /** 次回取得時刻を過ぎていれば時刻表を取得し直す */
    suspend fun mightUpdateTimetable(setting: DranoTroSetting): ApiResult<Unit>

    /** 通信失敗が続いた時の次回更新時刻 */
    suspend fun getFailureNextUpdateTime(): LocalDateTime

    /**
     * The result is nullable, so callers must handle getting no setting back for widgetId.
     */
    suspend fun deleteTimetableData(widgetId: Int): DranoTroSetting?

    suspend fun saveSettings(appWidgetKey: AppWidgetKey)

    /**
     * A Set, so each AppWidgetKey is passed at most once.
     */
    suspend fun updateUsingTimetableWidgets(set: Set<AppWidgetKey>)

    suspend fun updateWidgetTimetable(appWidgetKey: AppWidgetKey)

    suspend fun removeUsingDranoTroType(appWidgetKey: AppWidgetKey)

    /** 指定したウィジェットの設定と時刻表を削除する */
    suspend fun deleteSettingAndTimetable(ids: IntArray)

    /** 取得した時刻表でウィジェットの時刻表を置き換える */
    suspend fun refreshTimetable(
        widgetId: Int,
        appWidgetKey: AppWidgetKey,
        parameter: DranoTroSettingParameter,
        date: DiagramDetail.SpecifiedDate
    )

    /** 現在時刻以降の表示内容。ウィジェットの設定が無ければnull */
    suspend fun findCurrentDisplayData(widgetId: Int, displayTimetableCount: Int): DranoTroDisplayData?

    /** 保存されている全ウィジェットの設定 */
    suspend fun getCachedTimetable(): List<DranoTroSetting>

    /**
     * Unlike findCurrentDisplayData, this takes the setting itself rather than a widget id and
     * never returns null.
     */
    suspend fun findDisplayData(setting: DranoTroSetting, displayTimetableCount: Int): DranoTroDisplayData
}
