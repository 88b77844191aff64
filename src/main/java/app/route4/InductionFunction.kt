package app.route4

/**
 * 会員誘導の機能: the member-only feature a free user tried, which leads to the membership
 * registration page. Parcelled by name (see Route.MemberInduction).
 */
enum class InductionFunction {
    APPEAL_TOTAL_NAVI,
    NAVI_TOP_ROUTE_WALK,
    NAVI_TOP_ROUTE_CAR,
    NAVI_TOP_ROUTE_BICYCLE,
    NAVI_TOP_ROUTE_BUS,
    ROUTE_TOTAL_NAVI,
    ROUTE_BABY_CAR,
    ROUTE_BOOKMARK,
    ROUTE_HISTORY,
    ROUTE_POI_HISTORY,
    ROUTE_COMMUTER_PASS,
    ROUTE_OPERATION_INFO,
    ROUTE_SETTING_TRAFFIC_JAM,
    COMMUTER_PASS_REGISTRATION,
    HOME_COMPANY_REGISTRATION,
    MY_STATION,
    STATION_LIST,
    STATION_MAP,
    TIMETABLE_FILTER,
    TIMETABLE_HISTORY,
    TIMETABLE_OPERATION_INFO,
    TIMETABLE_OPERATION_PUSH,
    MY_PAGE_GO_HOME,
    MY_PAGE_MY_STATION,
    MENU_MY_POI,
    FREE_WORD_MY_POI,
    POI_DETAIL_MY_POI,
}
