package app.dranotro

/**
 * タイムテーブルウィジェットの表示情報
 */
data class DranoTroDisplayData(
    /**
     * 設定情報
     */
    val setting: DranoTroSetting,
    /**
     * 時刻表
     */
    val timetable: List<DranoTroTimetable>
)
