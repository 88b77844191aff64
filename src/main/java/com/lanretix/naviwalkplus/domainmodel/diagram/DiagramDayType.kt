package com.lanretix.naviwalkplus.domainmodel.diagram

import androidx.annotation.Keep

/**
 * 時刻表の曜日種別: 平日, 土曜, 休日. The timetable pages follow this declaration order.
 */
@Keep
enum class DiagramDayType {
    WEEKDAY,
    SATURDAY,
    HOLIDAY
}
