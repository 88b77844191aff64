package app.map3

/**
 * 雨雲レーダーの表示時刻: six steps before now, now, and eleven after, in slider order.
 * timeValue is the offset from now in minutes; the slider items carry it as their value.
 */
enum class RainfallLevel(@JvmField val timeValue: Long) {
    LEVEL_ONE_HOUR_BEFORE(-60),
    LEVEL_FIFTY_MINUTES_BEFORE(-50),
    LEVEL_FORTY_MINUTES_BEFORE(-40),
    LEVEL_THIRTY_MINUTES_BEFORE(-30),
    LEVEL_TWENTY_MINUTES_BEFORE(-20),
    LEVEL_TEN_MINUTES_BEFORE(-10),
    LEVEL_CURRENT_TIME(0),
    LEVEL_TEN_MINUTES_AFTER(10),
    LEVEL_TWENTY_MINUTES_AFTER(20),
    LEVEL_THIRTY_MINUTES_AFTER(30),
    LEVEL_FORTY_MINUTES_AFTER(40),
    LEVEL_FIFTY_MINUTES_AFTER(50),
    LEVEL_ONE_HOUR_AFTER(60),
    LEVEL_TWO_HOURS_AFTER(120),
    LEVEL_THREE_HOURS_AFTER(180),
    LEVEL_FOUR_HOURS_AFTER(240),
    LEVEL_FIVE_HOURS_AFTER(300),
    LEVEL_SIX_HOURS_AFTER(360),
}
