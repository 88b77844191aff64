/*
 * Builds a widget setting from the launch parameters and the specified date's line, then saves it
 * while the stored timetable is refreshed in parallel. It then derives display data from that
 * setting. The two tasks share this coroutineScope, so a failure in either one cancels the other
 * and is thrown before findDisplayData runs.
 */
package app.widget.timetable

import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroSetting

/**
 * 初期セットアップを行い、ウィジェット表示データを生成
 * @param widgetId ウィジェットID
 * @param widgetType ウィジェット種別
 * @param settingParameter ウィジェット起動設定
 * @param specifiedDate 路線情報を含む[DiagramDetail.SpecifiedDate]
 */
suspend fun DranoTroUseCase.setupAndGetDisplayData(
    widgetId: Int,
    widgetType: AppWidgetKey,
    settingParameter: DranoTroSettingParameter,
    specifiedDate: DiagramDetail.SpecifiedDate
) = coroutineScope {
    // dranoTroSettingの作成
    val widgetSetting = DranoTroSetting(
        widgetId = widgetId,
        widgetType = widgetType,
        nodeId = settingParameter.node.node,
        nodeName = settingParameter.node.name,
        linkId = settingParameter.linkId,
        linkName = settingParameter.linkName,
        linkType = specifiedDate.line.let {
            // 路線ラベルがあれば鉄道、なければ交通手段として扱う
            val lineLabelType = it.lineLabelTypes?.firstOrNull()
            // A null or empty lineLabelTypes list gives Transport with the line's mobility type,
            // and otherwise the first label gives Rail.
            if (lineLabelType != null) {
                TimetableLinkType.Rail(type = lineLabelType)
            } else {
                TimetableLinkType.Transport(type = it.mobilityType)
            }
        },
        linkColor = specifiedDate.line.lineColor,
        directionType = settingParameter.direction,
        directionName = settingParameter.directionName,
        nextFetchTime = dateProvider.now().plusDays(1),
    )

    // dranoTroSettingの保存とtimetableの同期を同時に実行
    awaitAll(
        async { timetableRepository.save(widgetSetting) },
        async { clearAndInsertTimetable(widgetId, specifiedDate) },
    )

    // This runs only after both the save and the timetable refresh have finished, and it receives
    // the setting built above rather than a stored copy.
    return@coroutineScope findDisplayData(widgetSetting, 3)
}
