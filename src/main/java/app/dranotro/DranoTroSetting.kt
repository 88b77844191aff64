package app.dranotro

import androidx.annotation.ColorInt
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import java.time.LocalDateTime

/**
 * タイムテーブルウィジェットの設定情報
 */
data class DranoTroSetting(
    /**
     * ウィジェットID
     */
    val widgetId: Int,
    /**
     * ウィジェットタイプ
     */
    val widgetType: AppWidgetKey,
    /**
     * ノードID
     */
    val nodeId: String,
    /**
     * ノードの名称
     */
    val nodeName: String,
    /**
     * 選択したリンクID
     */
    val linkId: String,
    /**
     * 選択したリンクの名称
     */
    val linkName: String,
    /**
     * 選択したリンクの交通手段種別
     */
    val linkType: TimetableLinkType,
    /**
     * 選択したリンクの路線カラー
     */
    @ColorInt val linkColor: Int?,
    /**
     * 選択した方面種別
     */
    val directionType: TransportDirectionType,
    /**
     * 方面名称
     */
    val directionName: String?,
    /**
     * 次のデータ取得実行時刻
     */
    val nextFetchTime: LocalDateTime
)
