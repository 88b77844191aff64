package app.diagram4

/** The screen the My Station registration was started from. */
enum class MyStationRegisterType {
    FROM_DIAGRAM_TOP,
    FROM_MY_PAGE_TOP,
    FROM_MY_STATION_LIST,
    FROM_MY_PAGE_COUNTDOWN_SETTING,
    FROM_OPERATION_INFORMATION_NOTIFICATION_SETTING,
}
