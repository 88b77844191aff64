package app.map3

import java.time.LocalTime

/**
 * 影MAPの表示時刻: every hour from 6:00 to 18:00, in slider order.
 */
enum class ShadeTime(val time: LocalTime) {
    AT_6(LocalTime.of(6, 0)),
    AT_7(LocalTime.of(7, 0)),
    AT_8(LocalTime.of(8, 0)),
    AT_9(LocalTime.of(9, 0)),
    AT_10(LocalTime.of(10, 0)),
    AT_11(LocalTime.of(11, 0)),
    AT_12(LocalTime.of(12, 0)),
    AT_13(LocalTime.of(13, 0)),
    AT_14(LocalTime.of(14, 0)),
    AT_15(LocalTime.of(15, 0)),
    AT_16(LocalTime.of(16, 0)),
    AT_17(LocalTime.of(17, 0)),
    AT_18(LocalTime.of(18, 0));

    companion object {
        /** The hour that localTime falls in; before 6:00 gives 6:00 and after 18:59 gives 18:00. */
        fun fromLocalTime(localTime: LocalTime): ShadeTime =
            entries.lastOrNull { !localTime.isBefore(it.time) } ?: entries.first()
    }
}
