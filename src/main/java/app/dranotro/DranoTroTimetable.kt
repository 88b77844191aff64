package app.dranotro

import androidx.annotation.ColorInt
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import diagram.filter.TimetableStopPosition
import java.time.LocalDateTime

/**
 * タイムテーブルウィジェットに表示する時刻表情報
 */
data class DranoTroTimetable(
    /**
     * 出発時刻
     */
    val departureTime: LocalDateTime,
    /**
     * 時刻表の列車種別
     */
    val timetableTrainType: TimetableStopPosition,
    /**
     * 種別
     */
    val trainType: String,
    /**
     * 種別カラー
     */
    @ColorInt val trainTypeColor: Int?,
    /**
     * 行き先名称
     */
    val destinationName: String?,
    /**
     * ホーム・番線
     */
    val platform: String?,
    /**
     * 混雑度
     */
    val congestionLevel: CongestionType?
)
